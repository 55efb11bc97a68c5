/*
 * Three gender values, each carrying a one-letter code in code.
 */
package app.util3;

import androidx.annotation.NonNull;

public enum Gender {

    Female("F"),
    Male("M"),
    Omitted("O");

    public final String code;

    Gender(@NonNull String code) {
        this.code = code;
    }
}
