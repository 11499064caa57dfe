package com.dradator.connectanimalnew;

/**
 * The burst of stars where a matched card was.
 */
public class FlowerParticles {
	private static final int PARTICLE_COUNT = 100;

	public FlowerParticles(a.a.g.f layer, a.a.m.c pos) {
		a.a.i.b emitter = ParticleFactory.node(PARTICLE_COUNT);
		emitter.setTexture(a.a.g.k.sharedTextureCache().addImage("game/stars2.png"));
		emitter.setPosition(pos);
		// Order 10 puts the emitter above siblings added at a lower order.
		layer.addChild(emitter, 10);
	}
}
