/*
 * Request body with five profile fields: sex, birthday, province, city and job. They are all plain
 * strings. Each one is independent and null until set. The setters store values exactly as given,
 * so a birthday is not parsed and a city is not checked against its province.
 */
package com.syritra.zhishi.model.req;

public class UpdateUserDetailReq {

    private String sex;
    private String birthday;
    private String province;
    private String city;
    private String job;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
