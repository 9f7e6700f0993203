/*
 * Holds accessors for the consent configuration and the consent form URL, both annotated as
 * possibly null.
 */
package consent.form;

import androidx.annotation.RecentlyNullable;

public class ConsentInformation {

    @RecentlyNullable
    public ConsentConfig getConfig(){
        throw null;
    }
    @RecentlyNullable
    public final String getFormUrl(){
        throw null;
    }
}
