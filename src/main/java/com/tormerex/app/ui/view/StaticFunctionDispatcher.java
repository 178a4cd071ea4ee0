package com.tormerex.app.ui.view;

import android.widget.EditText;

import com.tormerex.app.data.dto.gis.SearchItemDTO;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

/**
 * Holds no captured state, so mode alone picks both callee and input type. 0 takes a
 * SearchItemDTO, 1 and 2 an EditText, 3 to 8 a Character, and any other value a
 * ClassSerialDescriptorBuilder.
 */
public final class StaticFunctionDispatcher implements Function1 {
    // Picks which of the merged lambda bodies runs.
    public final int mode;

    public StaticFunctionDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object input) {
        switch (mode){
            case 0:
                return XGisSearchView.onItemClick((SearchItemDTO) input);
            case 1:
                return XPinDigit.textOf((EditText) input);
            case 2:
                return XPinDigit$createEditTexts$1.readText((EditText) input);
            // Modes 3 to 8 each go to a different InstantKt member, so renumbering changes which
            // one runs.
            case 3:
                return InstantKt.f((Character) input);
            case 4:
                return InstantKt.e((Character) input);
            case 5:
                return InstantKt.a((Character) input);
            case 6:
                return InstantKt.d((Character) input);
            case 7:
                return InstantKt.c((Character) input);
            case 8:
                return InstantKt.b((Character) input);
            case 9:
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) input);
            default:
                return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) input);
        }

    }

}
