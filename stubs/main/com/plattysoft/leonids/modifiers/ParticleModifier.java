// Stand-in for the Leonids particle library (not served by a registry): the type that
// ParticleSystem.addModifier takes.
package com.plattysoft.leonids.modifiers;

public interface ParticleModifier {
}
