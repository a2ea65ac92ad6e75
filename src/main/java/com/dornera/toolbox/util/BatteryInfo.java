/*
 * Holds one snapshot of battery readings in public fields and carries it across process boundaries
 * as a Parcel. writeToParcel and the Parcel constructor must stay in step: both handle level,
 * scale, temperature, health, voltage, status, plugged, present, charging, then technology. A
 * field added to one must be added to the other at the same position, or every later value is read
 * into the wrong field.
 */
package com.dornera.toolbox.util;

import android.os.Parcel;
import android.os.Parcelable;

import app.crypto.StringDecoder;

public class BatteryInfo implements Parcelable {
    /**
     * Until assigned, readings default to -1 or 0 and technology to an empty string.
     */
    public int status = -1;
    public int plugged = 0;
    public int level = -1;
    public int present = 0;
    public int charging = 0;
    public int scale = -1;
    public int voltage = -1;
    public String technology = "";
    public int temperature = -1;
    public int health = -1;

    static {
        StringDecoder.decode("");
    }

    /**
     * Rebuilds instances through the Parcel constructor, while newArray only allocates an array of
     * nulls of the requested length.
     */
    public static final Creator CREATOR = new Creator() {
        public BatteryInfo createFromParcel(Parcel parcel) {
            BatteryInfo info = new BatteryInfo(parcel);
            return info;
        }

        public BatteryInfo[] newArray(int i) {
            return new BatteryInfo[i];
        }
    };

    public String toString() {
        // Joins only level, temperature and health, with decoded labels between them, leaving the
        // other fields out.
        return StringDecoder.decode("") + this.level + StringDecoder.decode("") + this.temperature + StringDecoder.decode("") + this.health;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.level);
        parcel.writeInt(this.scale);
        parcel.writeInt(this.temperature);
        parcel.writeInt(this.health);
        parcel.writeInt(this.voltage);
        parcel.writeInt(this.status);
        parcel.writeInt(this.plugged);
        parcel.writeInt(this.present);
        parcel.writeInt(this.charging);
        parcel.writeString(this.technology);
    }

    public BatteryInfo(Parcel parcel) {
        this.level = parcel.readInt();
        this.scale = parcel.readInt();
        this.temperature = parcel.readInt();
        this.health = parcel.readInt();
        this.voltage = parcel.readInt();
        this.status = parcel.readInt();
        this.plugged = parcel.readInt();
        this.present = parcel.readInt();
        this.charging = parcel.readInt();
        this.technology = parcel.readString();
    }

    public BatteryInfo() {
    }
}
