/*
 * Abstracts a float that can be read and written, so tweening can drive either a subclass or,
 * through of(), any getter and setter pair.
 */
package com.obmebex.gdx.tween.target;

import app.util.functional.ValueConsumer;
import app.util.functional.ValueSupplier;

public abstract class ValueTarget {

    public abstract float getValue();

    public abstract void setValue(float value);

    public static ValueTarget of(ValueSupplier<Float> supply, ValueConsumer<Float> consume) {
        return new ValueTarget() {
            @Override
            public float getValue() {
                // A null from the supplier throws here when it is unboxed to float.
                return supply.get();
            }

            @Override
            public void setValue(float value) {
                consume.accept(value);
            }
        };
    }

}
