/*
 * Carries what a response callback needs: the listener to report to, the class to parse a JSON
 * body into, and the file path for a download. The two-argument constructor leaves filePath null.
 * Builder copies whichever of the three values were set, and any value not set stays null.
 */
package com.obbelix.chengzi.base.net.responses;

import com.obbelix.chengzi.base.net.listeners.CommonResponseListener;

public class DisposeDataHandle {
    public CommonResponseListener mCommonResponseListener;
    public String filePath;
    public Class clazz;
    public DisposeDataHandle(Class clazz, CommonResponseListener commonResponseListener){
        this.clazz = clazz;
        this.mCommonResponseListener = commonResponseListener;
    }

    private DisposeDataHandle(Builder builder) {
        mCommonResponseListener = builder.mCommonResponseListener;
        clazz = builder.clazz;
        filePath = builder.filePath;
    }


    public static final class Builder {
        private CommonResponseListener mCommonResponseListener;
        private Class clazz;
        private String filePath;


        public Builder() {
        }

        public Builder mCommonResponseListener(CommonResponseListener val) {
            mCommonResponseListener = val;
            return this;
        }

        public Builder clazz(Class val) {
            clazz = val;
            return this;
        }

        public Builder filePath(String val) {
            filePath = val;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several handles.
         */
        public DisposeDataHandle build() {
            return new DisposeDataHandle(this);
        }
    }
}
