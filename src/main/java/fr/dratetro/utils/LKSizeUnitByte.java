/*
 * Turns a raw byte count into a display size with a unit label, choosing gigabytes when the count
 * reaches 1024^3 bytes and megabytes otherwise. getSizeUnit fills all three fields and returns
 * this, so one instance is reused and mutated by each call.
 */
package fr.dratetro.utils;

import fr.dratetro.R;

import java.io.Serializable;

public class LKSizeUnitByte implements Serializable
{
    public enum LKUnitByte
    {
        GB(0),
        MB(1);

        private final int _type;

        LKUnitByte(int type)
        {
            this._type = type;
        }

        /**
         * Labels are resolved through LKLocalizedString at call time; any other constant falls
         * back to the gigabyte label.
         */
        @Override
        public String toString()
        {
            if (this == GB)
                return LKLocalizedString.getString2(R.string.unit_byte_Gb);
            else if (this == MB)
                return LKLocalizedString.getString2(R.string.unit_byte_Mb);
            return LKLocalizedString.getString2(R.string.unit_byte_Gb);
        }
    }

    float mSize;
    /**
     * Holds the resolved label text, not the enum value.
     */
    String mUnitByte;
    
    float mSizePerByte;

    public float getSize()
    {
        return mSize;
    }

    public float getSizePerByte()
    {
        return mSizePerByte;
    }

    /**
     * Example: 2147483648 gives 2.0 GB; 524288000 gives 0.488 at the GB step, which is below 1, so
     * it becomes 500.0 MB. Zero or negative input always lands in the MB branch.
     */
    public LKSizeUnitByte getSizeUnit(float params)
    {
        mSizePerByte = params;

        float size = (float)(params / Math.pow(1024, 3));

        if (size >= 1)
        {
            mSize = size;
            mUnitByte = LKUnitByte.GB.toString();
        }
        else
        {
            mSize = (float)(params / Math.pow(1024, 2));
            mUnitByte = LKUnitByte.MB.toString();
        }

        return this;
    }

    public String getUnitByte()
    {
        return mUnitByte;
    }

    public LKSizeUnitByte()
    {
        mSize = 0;
        mUnitByte = LKUnitByte.GB.toString();
        mSizePerByte = 0;
    }
}
