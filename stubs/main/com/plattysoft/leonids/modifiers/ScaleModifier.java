// Stand-in for the Leonids particle library (not served by a registry): a growth that is kept and
// never drawn.
package com.plattysoft.leonids.modifiers;

public class ScaleModifier implements ParticleModifier {
    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
    }
}
