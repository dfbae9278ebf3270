/*
 * Holds everything a generic dialog shows (close-icon flag, heading, description, how-it-works
 * header, two button texts), plus its click listener and an int that tells dialogs apart. The
 * values are collected through the nested Builder, whose setters each store one value and return
 * the same Builder so calls can chain. build() copies every value into a new object whose fields
 * are final. GenericDialogPopup reads these getters once, in its constructor, to fill its
 * arguments and keep the listener.
 */
package com.valledor.loginflow;

import com.valledor.loginflow.custom_interface.GenericDialogClickListener;

public class GenericDialogBuilder {
    private final boolean showCloseButton;
    private final String heading;
    private final String description;
    private final String howItWorkHeader;
    private final String positiveButtonText;
    private final String negativeButtonText;
    private final GenericDialogClickListener genericDialogClickListener;
    /**
     * Handed back unchanged as the second argument of each listener callback in
     * GenericDialogPopup, so one listener can tell which dialog was clicked; 0 when
     * setFucntionNumber is never called.
     */
    private final int fucntionNumber;

    /**
     * Private, so instances come only from Builder.build(). The values are copied at that moment,
     * so later setter calls on the same Builder do not change an object already built.
     */
    private GenericDialogBuilder(Builder builder) {
        this.showCloseButton = builder.showCloseButton;
        this.heading = builder.heading;
        this.description = builder.description;
        this.howItWorkHeader = builder.howItWorkHeader;
        this.positiveButtonText = builder.positiveButtonText;
        this.negativeButtonText = builder.negativeButtonText;
        this.genericDialogClickListener = builder.genericDialogClickListener;
        this.fucntionNumber = builder.fucntionNumber;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public String getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }

    public String getHowItWorkHeader() {
        return howItWorkHeader;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public GenericDialogClickListener getGenericDialogClickListener() {
        return genericDialogClickListener;
    }

    public int getFucntionNumber() {
        return fucntionNumber;
    }

    /**
     * Fields that are never set keep the Java defaults: false for the close icon, null strings, a
     * null listener and 0 for the number. A null or empty text makes GenericDialogPopup hide that
     * view rather than show it empty.
     */
    public static class Builder {
        private boolean showCloseButton;
        private String heading;
        private String description;
        private String howItWorkHeader;
        private String positiveButtonText;
        private String negativeButtonText;
        private GenericDialogClickListener genericDialogClickListener;
        private int fucntionNumber;

        public Builder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public Builder setHeading(String heading) {
            this.heading = heading;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setHowItWorkHeader(String howItWorkHeader) {
            this.howItWorkHeader = howItWorkHeader;
            return this;
        }

        public Builder setPositiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setGenericDialogClickListener(GenericDialogClickListener genericDialogClickListener) {
            this.genericDialogClickListener = genericDialogClickListener;
            return this;
        }

        public Builder setFucntionNumber(int fucntionNumber) {
            this.fucntionNumber = fucntionNumber;
            return this;
        }

        /**
         * Can be called more than once; each call returns a separate object holding the values set
         * at that time.
         */
        public GenericDialogBuilder build() {
            return new GenericDialogBuilder(this);
        }
    }
}
