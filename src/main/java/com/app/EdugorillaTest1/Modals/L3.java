/*
 * Name and URL filled by Gson from keys of the same names; there are no setters.
 */
package com.app.EdugorillaTest1.Modals;

public class L3 {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
