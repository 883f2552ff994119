/*
 * Plain holder for one promoted app's promo data, with every field a string. The fields are
 * package-private, so code in this package can read or set them directly as well as through the
 * accessors.
 */
package com.telrania.overlays;

import com.parse.ParseClassName;

/**
 * The annotation value names the Parse class that these records map to.
 */
@ParseClassName("AppXML")
public class AppXml {



    /**
     * One promoted app, each field named after its key in the promo JSON.
     */
    String imageNew;

    String icon;

    String cta;

    String refCode;

    String packageId;

    String version;

    String packageName;

    String packageDesc;

    String framesType;

    String promoApp;

    public String getPackageDesc() {
        return packageDesc;
    }

    public void setFramesType(String framesType) {
        this.framesType = framesType;
    }

    public String getImageNew() {
        return imageNew;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public String getPromoApp() {
        return promoApp;
    }

    public void setImageNew(String imageNew) {
        this.imageNew = imageNew;
    }

    public String getIcon() {
        return icon;
    }

    public void setPromoApp(String promoApp) {
        this.promoApp = promoApp;
    }

    public String getCta() {
        return cta;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    /**
     * refCode, version, packageName and framesType have setters but no getters here, so they can
     * be read only through the fields.
     */
    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
