package com.bravivio.android.base.entity;

/**
 * Holds both parts of a response envelope: "t" converted to A and "other" converted to B.
 */
public class MultiData<A, B> {
    /**
     * Both parts stay null until their setters are called.
     */
    private A data;
    private B other;

    public A getData() {
        return data;
    }

    public void setData(A data) {
        this.data = data;
    }

    public void setOther(B other) {
        this.other = other;
    }
}
