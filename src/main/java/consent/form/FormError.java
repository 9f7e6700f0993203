/*
 * Error value built from an integer code and a non-null message.
 */
package consent.form;

import androidx.annotation.RecentlyNonNull;

public class FormError  {

    public FormError(int i, @RecentlyNonNull String s){}
}
