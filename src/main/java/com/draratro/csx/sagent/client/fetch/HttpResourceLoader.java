/*
 * Loads a resource over HTTP: it checks for a connected network, then runs a range-download or
 * text-read task on a fresh single-thread executor and waits up to 40 seconds. Tasks take the
 * proxy from getSystemProxy and the URI from the base class. Every failure reaches the caller as
 * LoadException, one of its subclasses, or a RuntimeException wrapping an unexpected cause.
 */
package com.draratro.csx.sagent.client.fetch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Read from server through HTTP.
 */
public final class HttpResourceLoader extends ResourceLoader {
    private static final int CONNECT_TIMEOUT_MILLIS = 20 * 1000;
    private static final int READ_TIMEOUT_MILLIS = 20 * 1000;
    /**
     * Overall wait for one task: 2 × 20000 = 40000 ms, twice the connection timeout the tasks set.
     */
    private static final int HTTP_TIMEOUT_MILLIS = 2 * CONNECT_TIMEOUT_MILLIS;

    public HttpResourceLoader(final Context context, final String uri) {
        super(context, uri);
    }

    static Proxy getSystemProxy() {
        Proxy proxy = null;

        // The proxy comes from the standard JVM properties and is used only if the host is
        // non-empty and a port is set; otherwise null tells tasks to connect without one. A
        // non-numeric port makes parseInt throw NumberFormatException.
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (host != null && !host.isEmpty() && port != null) {
            InetSocketAddress socketAddress = new InetSocketAddress(host, Integer.parseInt(port));
            proxy = new Proxy(Proxy.Type.HTTP, socketAddress);
        }

        return proxy;
    }

    private boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        Context context = getContext();
        ConnectivityManager connectivityManager = ConnectivityManager.class.cast(context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager != null) {
            // No connectivity service or no active network counts as unavailable; otherwise the
            // active network must report connected.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                isNetworkAvailable = activeNetworkInfo.isConnected();
            }
        }
        return isNetworkAvailable;
    }

    @Override
    public void readRange(final String path, final long offset, final long length) throws LoadException, InterruptedException {
        // The check runs before any thread is created, so an offline device fails fast with
        // NetworkUnavailableException.
        if (!isNetworkAvailable()) {
            throw new NetworkUnavailableException();
        }

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.submit(new HttpRangeDownloadTask(this, offset, length, path)).get(HTTP_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (final TimeoutException e) {
            throw new LoadTimeoutException(e);
        } catch (final ExecutionException e) {
            Throwable cause = e.getCause();
            // A LoadException from the task, including LoadTimeoutException and WriteException, is
            // rethrown unchanged; other causes are wrapped.
            if (cause instanceof LoadException) {
                throw LoadException.class.cast(cause);
            } else {
                throw new RuntimeException(cause);
            }
        } finally {
            // Interrupts a still-running download after a timeout and frees the worker thread.
            executor.shutdownNow();
        }
    }

    @Override
    public String readText() throws LoadException, InterruptedException {
        if (!isNetworkAvailable()) {
            throw new NetworkUnavailableException();
        }

        ExecutorService executor = Executors.newSingleThreadExecutor();
        String result = null;
        try {
            result = executor.submit(new HttpReadTask(this)).get(HTTP_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (final TimeoutException e) {
            throw new LoadTimeoutException(e);
        } catch (final ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof LoadException) {
                throw LoadException.class.cast(cause);
            } else {
                throw new RuntimeException(cause);
            }
        } finally {
            executor.shutdownNow();
        }
        return result;
    }
}
