/*
 * Wraps a caller-set Parcel and writes or reads the pieces of the tagged style format: single
 * bytes, floats, and text units. A text unit is stored as a type byte (0, 1 or 2), followed by a
 * float only for a nonzero type. The parcel field must be assigned before any call. Obtaining and
 * recycling the parcel is left to the caller.
 */
package app.text.codec;

import android.os.Parcel;

import d2.a0_2;

import kotlin.ULong;

import app.ui4.m0_2;

import t3.p_2;
import t3.q_2;

public final class ParcelWriter {
    public Parcel parcel;

    /**
     * Reads a long and returns it with its low six bits adjusted. For example, low bits of 16 come
     * back as 17, while low bits of 15 are returned as read.
     */
    public long readTextUnitBits() {
        int m = a0_2.m;
        long colorSpaceCode = this.parcel.readLong();
        long unit = colorSpaceCode & 0x3F;
        // Low six bits of 16 or more are stored one lower than their real value
        if (unit >= 16) {
            unit++;
            colorSpaceCode &= -64;
        }
        return (colorSpaceCode | unit);
    }

    /**
     * Reads the type byte that writeTextUnit wrote. Code 1 selects 0x100000000 and code 2 selects
     * 0x200000000. Any other code gives type 0, which returns p_2.c without reading a float.
     */
    public long readTextUnitFloat() {
        Parcel parcel = this.parcel;
        byte code = parcel.readByte();
        long type;
        if (code == 1) {
            type = 0x100000000L;
        } else if (code == 2) {
            type = 0x200000000L;
        } else {
            type = 0;
        }
        if (q_2.a(type, 0)) {
            return p_2.c;
        }
        return m0_2.R(type, parcel.readFloat());
    }

    public void writeByteValue(byte code) {
        this.parcel.writeByte(code);
    }

    public void writeFloatValue(float f) {
        this.parcel.writeFloat(f);
    }

    /**
     * Maps the unit's type to a code: 0x100000000 gives 1, 0x200000000 gives 2, and any other type
     * gives 0. The float from p_2.d is written only when the type is nonzero.
     */
    public void writeTextUnit(long textUnit) {
        byte code = 0;
        long id = p_2.c(textUnit);
        boolean notSet = q_2.a(id, 0);
        if (notSet) {
            code = 0;
        } else {
            if (q_2.a(id, 0x0100000000L)) {
                code = 1;
            } else {
                if (q_2.a(id, 0x0200000000L)) {
                    code = 2;
                }
            }
        }
        writeByteValue(code);
        boolean hasValue = !q_2.a(p_2.c(textUnit), 0);
        if (hasValue) {
            writeFloatValue(p_2.d(textUnit));
        }
    }
}
