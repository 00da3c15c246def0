/*
 * Request body with feedback text and a contract string. Both are null until set, and there are no
 * length or format checks.
 */
package com.syritra.zhishi.model.req;

public class SendFeedbackReq {

    private String feedback;
    private String contract;

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }
}
