/*
 * Immutable holder for a VIP package's type code, display name and fee, all set once in the
 * constructor.
 */
package com.norsatia.summarynote.entity;

public class VipPackage {
    private final int type;
    private final String name;
    private final float fee;

    public VipPackage(int type, String name, float fee) {
        this.type = type;
        this.name = name;
        this.fee = fee;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public float getFee() {
        return fee;
    }
}
