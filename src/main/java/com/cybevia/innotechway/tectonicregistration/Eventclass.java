/*
 * Plain holder for one row's strings and an int index; EventAdaptor reads only name and paid, and
 * those two are the only fields with setters.
 */
package com.cybevia.innotechway.tectonicregistration;

public class Eventclass {
     private String name;
     private String clg;
     private String type;
     private String team,paid;
     int index;

     /**
      * Leaves every String field null and index 0, and setName and setPaid are the only way to
      * fill it afterwards.
      */
     public Eventclass(){

    }

    public Eventclass(String name, String paid, String clg, String type, String team, int index) {
        this.name = name;
        this.paid = paid;
        this.clg = clg;
        this.type = type;
        this.team = team;
        this.index = index;
    }


    public String getName() {
        return name;
    }


    public String getClg() {
        return clg;
    }

    public String getType() {
        return type;
    }

    public String getTeam() {
        return team;
    }

    public int getIndex() {
        return index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }
}
