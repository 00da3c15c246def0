/*
 * Read-only profile response. It has the five fields that UpdateUserDetailReq sends, under the
 * same names, plus the head image, nickname and account.
 */
package com.syritra.zhishi.model.resp;

public class GetUserDetailResp {

    private String headImgUrl;
    private String nickname;
    private String account;
    private String sex;
    private String birthday;
    private String province;
    private String city;
    private String job;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccount() {
        return account;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getJob() {
        return job;
    }
}
