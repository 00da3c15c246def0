/*
 * Response type that declares no fields, so it keeps nothing from a response body.
 */
package com.syritra.zhishi.model.resp;

public class CheckPhoneBindedResp {
}
