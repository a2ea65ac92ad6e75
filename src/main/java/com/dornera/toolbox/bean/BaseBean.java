/*
 * Generic envelope for a server reply. Lombok's @Data generates getters, setters, equals, hashCode
 * and toString for the fields.
 */
package com.dornera.toolbox.bean;

import lombok.Data;

/** 后台统一应答：code == 1 为成功，message 为提示，data 为内容；登录接口另带 token/userid/userName。 */
@Data
public class BaseBean<T> {
    public int code;
    public String message;
    public T data;
    public String token;
    public String userid;
    public String userName;
}
