/*
 * Describes a selectable background: a drawable resource, one or more colors and a display name,
 * passed between components as a Parcelable. equals and hashCode look only at colorName, so
 * entries with different drawables or colors but the same name count as equal in sets, maps and
 * indexOf. The companion holds the CREATOR used for unparceling and three fixed palettes of six
 * entries each. Every call to a palette function builds a new list.
 */
package com.dalvania.nauhte.iss.entity

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.dalvania.nauhte.iss.R

/**
 * By default colors is a single white entry and colorName is empty, so a one-argument call gives a
 * white, unnamed background.
 */
class Background constructor(
    @DrawableRes
    var resId: Int,
    var colors: IntArray = intArrayOf(Color.WHITE),
    var colorName: String = ""
) : Parcelable {
    /**
     * The no-argument form uses resId 0, and it equals every other unnamed instance because only
     * colorName is compared.
     */
    constructor() : this(0)
    /**
     * Reads the int, then the int array, then the string, in the same order writeToParcel writes
     * them, so changing one side means changing the other. A null array or string falls back to
     * white or empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.createIntArray() ?: intArrayOf(Color.WHITE),
        parcel.readString() ?: ""
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Background) return false

        if (colorName != other.colorName) return false

        return true
    }

    /**
     * Hashes only colorName, to match equals, so equal objects always get the same hash code.
     */
    override fun hashCode(): Int {
        return colorName.hashCode()
    }

    /**
     * The write order here (resId, colors, colorName) is the order the parcel constructor reads,
     * and the two must stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resId)
        parcel.writeIntArray(colors)
        parcel.writeString(colorName)
    }

    /**
     * Returns 0 because the object carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Background> {
            override fun createFromParcel(parcel: Parcel): Background {
                return Background(parcel)
            }

            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            override fun newArray(size: Int): Array<Background?> {
                return arrayOfNulls(size)
            }
        }


        /**
         * Six entries. The fourth has two colors and the rest have one, so code that reads colors
         * must not assume a fixed length.
         */
        fun loadBase(): ArrayList<Background> {
            return arrayListOf(
                Background(
                    R.drawable.background_range_g0, intArrayOf(
                        Color.parseColor("#438DDB")
                    ), "蓝色"
                ),
                Background(R.drawable.background_range_g1, intArrayOf(Color.WHITE), "白色"),
                Background(
                    R.drawable.background_range_g2, intArrayOf(
                        Color.parseColor("#FD0203")
                    ), "红色"
                ),
                Background(
                    R.drawable.background_range_g3, intArrayOf(
                        Color.parseColor("#65B5F1"),
                        Color.WHITE
                    ), "浅蓝色"
                ),
                Background(
                    R.drawable.background_range_g4, intArrayOf(
                        Color.parseColor("#A11C12")
                    ), "棕色"
                ),
                Background(
                    R.drawable.background_range_g5, intArrayOf(
                        Color.parseColor("#2A385B")
                    ), "青色"
                )
            )
        }


        /**
         * Six entries with one color each. Because the list is new on every call, callers may
         * change it without affecting later calls.
         */
        fun loadCandy(): ArrayList<Background> {
            return arrayListOf(
                Background(
                    R.drawable.background_range_candy0, intArrayOf(
                        Color.parseColor("#FFDAD8")
                    ), "淡粉"
                ),
                Background(
                    R.drawable.background_range_candy1, intArrayOf(
                        Color.parseColor("#FCF7C9")
                    ), "淡黄"
                ),
                Background(
                    R.drawable.background_range_candy2, intArrayOf(
                        Color.parseColor("#D3F1DD")
                    ), "淡绿"
                ),
                Background(
                    R.drawable.background_range_candy3, intArrayOf(
                        Color.parseColor("#C0E7E6")
                    ), "天青"
                ),
                Background(
                    R.drawable.background_range_candy4, intArrayOf(
                        Color.parseColor("#D2DCF5")
                    ), "爱丽丝蓝"
                ),
                Background(
                    R.drawable.background_range_candy5, intArrayOf(
                        Color.parseColor("#E7D6F3")
                    ), "淡紫"
                )
            )
        }

        /**
         * Six entries with two colors each, for backgrounds that need a pair of colors rather than
         * a flat fill.
         */
        fun loadSenior(): ArrayList<Background> {
            return arrayListOf(
                Background(
                    R.drawable.background_range_senior0,
                    intArrayOf(Color.parseColor("#2E4559"), Color.parseColor("#486079")),
                    "藏青"
                ),
                Background(
                    R.drawable.background_range_senior1,
                    intArrayOf(Color.parseColor("#878787"), Color.parseColor("#BDBDBD")),
                    "灰色"
                ),
                Background(
                    R.drawable.background_range_senior2,
                    intArrayOf(Color.parseColor("#244F63"), Color.parseColor("#547F98")),
                    "蓝绿"
                ),
                Background(
                    R.drawable.background_range_senior3,
                    intArrayOf(Color.parseColor("#839EB5"), Color.parseColor("#B7CBDD")),
                    "浅钢蓝"
                ),
                Background(
                    R.drawable.background_range_senior4,
                    intArrayOf(Color.parseColor("#B3957F"), Color.parseColor("#F8DCC1")),
                    "浅棕色"
                ),
                Background(
                    R.drawable.background_range_senior5,
                    intArrayOf(Color.parseColor("#7A1120"), Color.parseColor("#B32A42")),
                    "暗红"
                )
            )
        }
    }
}
