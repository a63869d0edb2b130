/*
 * Delivers weather results: it releases the request in the weather client by its ID, then passes
 * the list to the listener with false.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import java.util.List;

class WeatherResultTask implements Runnable {

    final KyodoWeatherTask task;
    final List results;

    WeatherResultTask(KyodoWeatherTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        // The request is released even when no listener is there to receive the results.
        task.weatherClient.dispose(task.requestId);
        if (task.manager.mNotifyListener != null) {
            task.manager.mNotifyListener.onResult(results, false);
        }
    }

}
