// Stand-in for the Leonids particle library (not served by a registry; a working particle engine
// would outgrow its callers): it keeps what it is given (emit point, rate, angle range, and in the
// static particlesShot, the particles of all one-shot bursts) and draws nothing.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;

import com.plattysoft.leonids.modifiers.ParticleModifier;

public class ParticleSystem {
    public volatile int emitX, emitY, particlesPerSecond, minAngle, maxAngle;
    public static volatile int particlesShot;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return this;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX,
                                                    float speedMinY, float speedMaxY) {
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax,
                                                      int minAngle, int maxAngle) {
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem addModifier(ParticleModifier modifier) {
        return this;
    }

    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
        this.particlesPerSecond = particlesPerSecond;
        updateEmitPoint(emitterX, emitterY);
    }

    public void updateEmitPoint(int emitterX, int emitterY) {
        emitX = emitterX;
        emitY = emitterY;
    }

    public void oneShot(View emitter, int numParticles) {
        particlesShot += numParticles;
    }
}
