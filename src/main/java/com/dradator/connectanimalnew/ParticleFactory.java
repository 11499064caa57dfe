package com.dradator.connectanimalnew;

/**
 * Makes the particle emitters of the game's effects.
 */
public class ParticleFactory {
	/**
	 * count goes straight to the emitter; FlowerParticles asks for 100.
	 */
	public static a.a.i.b node(int count) {
		return new a.a.i.b(count);
	}
}
