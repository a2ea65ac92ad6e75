/*
 * Holds a single token as a serializable value object; its toString, equals and hashCode depend
 * only on that token.
 */
package com.dornera.toolbox.others.requestDao;

import java.io.Serializable;

import app.crypto.StringDecoder;

/**
 * @Description 用户登录Dao
 */
public class OneKeyLoginDao implements Serializable {

    private String token;

    @Override
    public String toString() {
        // A null token appears as the text null between the two decoded pieces.
        return StringDecoder.decode("") + getToken() + StringDecoder.decode("");
    }

    public boolean canEqual(Object other) {
        return other instanceof OneKeyLoginDao;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof OneKeyLoginDao))
            return false;
        OneKeyLoginDao other = (OneKeyLoginDao) o;
        // canEqual lets a subclass refuse equality, which keeps the relation symmetric.
        if (!other.canEqual(this))
            return false;
        Object this$token = getToken();
        Object other$token = other.getToken();
        if (this$token == null ? other$token != null : !this$token.equals(other$token))
            return false;
        return true;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int hashCode() {
        // Example: a null token gives 1*59+43 = 102; otherwise the result is 59 plus the token's
        // hash.
        int PRIME = 59;
        int result = 1;
        Object $token = getToken();
        result = result * PRIME + ($token == null ? 43 : $token.hashCode());
        return result;
    }
}
