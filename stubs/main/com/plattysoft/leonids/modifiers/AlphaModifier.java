// Stand-in for the Leonids particle library (not served by a registry): a fade that is kept and
// never drawn.
package com.plattysoft.leonids.modifiers;

public class AlphaModifier implements ParticleModifier {
    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis) {
    }
}
