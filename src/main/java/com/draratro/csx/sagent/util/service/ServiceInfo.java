/*
 * Plain holder for a service's name, host and path. The deprecated accessors delegate to the
 * current ones, so getName/setName share the name field with getRawName/setRawName, and the legacy
 * host pair shares the host field.
 */
package com.draratro.csx.sagent.util.service;

/**
 * Holds the name, host and path of a service.
 */
public final class ServiceInfo {

    private String name;

    private String host;

    private String path;

    /**
     * The constructor is protected in a final class, so only code in this package can create
     * instances.
     */
    protected ServiceInfo() {
    }

    public String getHost() {
        return this.host;
    }

    public String getPath() {
        return this.path;
    }

    @Deprecated
    public String getHostLegacy() {
        return this.getHost();
    }

    public void setRawName(String _name) {
        this.name = _name;
    }

    public void setHost(String _host) {
    	this.host = _host;
    }

    public void setPath(String _path) {
        this.path = _path;
    }

    @Deprecated
    public void setHostLegacy(String _newHost) {
    	this.setHost(_newHost);
    }

    @Deprecated
    public String getName() {
        return getRawName();
    }

    @Deprecated
    public void setName(String _name) {
        setRawName(_name);
    }

    public String getRawName() {
        return this.name;
    }
}
