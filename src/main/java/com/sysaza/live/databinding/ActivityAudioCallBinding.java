/*
 * Binds the voice-call layout, whose fields are declared in VoiceCallBinding, with three layouts
 * included in it. mapBindings fills five slots: the root at 0, one view by id at 1, and the
 * included bindings at 2 to 4. Each included binding is then registered as contained, so a binding
 * pass here also runs theirs.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of voice_call: the views of VoiceCallBinding mapped by id to slots 1 to 4, the root at 0.
 */
public class ActivityAudioCallBinding extends VoiceCallBinding {
    /**
     * Sized to the five slots; only slot 0 gets includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The three included layouts sit under the root, slot 0, and land in slots 2, 3 and 4 in
        // the order of the names.
        sIncludes.setIncludes(0, new String[] {"include_voice_connected", "voice_call_calling", "voice_call_incoming"},
            new int[] {2, 3, 4},
            new int[] {R.layout.include_voice_connected, R.layout.voice_call_calling, R.layout.voice_call_incoming});
        sViewsWithIds.put(R.id.b, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ActivityAudioCallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityAudioCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (IncludeVoiceConnectedBinding) bindings[2]
            , (VoiceCallCallingBinding) bindings[3]
            , (VoiceCallIncomingBinding) bindings[4]
        );
        // Registering the three included bindings as contained passes their rebind requests up to
        // this binding.
        setContainedBinding(this.c);
        setContainedBinding(this.d);
        setContainedBinding(this.e);
        // -1 marks everything dirty until invalidateAll sets the flag to 1 and asks for a pass.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
        // The included bindings are run after this binding's flag is cleared, in slot order.
        executeBindingsOn(this.c);
        executeBindingsOn(this.d);
        executeBindingsOn(this.e);
    }
}
