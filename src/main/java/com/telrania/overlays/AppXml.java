package com.telrania.overlays;

import com.parse.ParseClassName;

/**
 * Ten string attributes mapped to the Parse class "AppXML"; only some of them have getters or
 * setters.
 */
@ParseClassName("AppXML")
public class AppXml {



    /**
     * The attributes are set and read only through the accessors below; their meaning is not fixed
     * here.
     */
    String attrOne;

    String attrTwo;

    String attrThree;

    String attrFour;

    String attrFive;

    String attrSix;

    String attrSeven;

    String attrEight;

    String attrNine;

    String attrTen;

    /**
     * The accessors are grouped in no particular order and not every field has both a getter and a
     * setter.
     */
    public String getAttrEight() {
        return attrEight;
    }

    public void setAttrNine(String attrNine) {
        this.attrNine = attrNine;
    }

    public String getAttrOne() {
        return attrOne;
    }

    public void setAttrEight(String attrEight) {
        this.attrEight = attrEight;
    }

    public String getAttrTen() {
        return attrTen;
    }

    public void setAttrOne(String attrOne) {
        this.attrOne = attrOne;
    }

    public String getAttrTwo() {
        return attrTwo;
    }

    public void setAttrTen(String attrTen) {
        this.attrTen = attrTen;
    }

    public String getAttrThree() {
        return attrThree;
    }

    public void setAttrTwo(String attrTwo) {
        this.attrTwo = attrTwo;
    }

    public String getAttrFive() {
        return attrFive;
    }

    public void setAttrThree(String attrThree) {
        this.attrThree = attrThree;
    }

    public void setAttrFour(String attrFour) {
        this.attrFour = attrFour;
    }

    public void setAttrFive(String attrFive) {
        this.attrFive = attrFive;
    }

    public void setAttrSix(String attrSix) {
        this.attrSix = attrSix;
    }

    public void setAttrSeven(String attrSeven) {
        this.attrSeven = attrSeven;
    }

}
