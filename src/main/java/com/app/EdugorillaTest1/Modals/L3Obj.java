/*
 * An L3 entry with a name, a URL and nested L3 items; TestPercentageCalculator sends its URL to
 * test_progress.
 */
package com.app.EdugorillaTest1.Modals;

import java.util.ArrayList;

public class L3Obj {
    private String name;
    private String url;
    private ArrayList<L3> l3;

    public ArrayList<L3> getL3() {
        return l3;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
