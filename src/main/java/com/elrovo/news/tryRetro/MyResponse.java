/*
 * Holds one event name, readable through the public field or getName/setName.
 */
package com.elrovo.news.tryRetro;

public class MyResponse {


    public String eventname;

    public String getName() {
        return this.eventname;
    }

    public void setName(String name) {
        this.eventname = name;
    }


}
