package com.ralnodor.component.io.upload;

/**
 * OSS upload signature: the url the uploaded file will have, and the form fields of the signed
 * POST policy.
 */
public class OOSAccessBean {

    private String url;
    private ParameterBean parameter;

    public String getUrl() {
        return url;
    }

    public ParameterBean getParameter() {
        return parameter;
    }

    /**
     * Form fields of the OSS post, named as OSS names them.
     */
    public static class ParameterBean {

        private String key;
        private String OSSAccessKeyId;
        private String policy;
        private String Signature;

        public String getKey() {
            return key;
        }

        public String getOSSAccessKeyId() {
            return OSSAccessKeyId;
        }

        public String getPolicy() {
            return policy;
        }

        public String getSignature() {
            return Signature;
        }
    }
}
