/*
 * Plays a sound in the BLOCKS category at a block or point; every overload fills in defaults and
 * ends in the last method. BlockPos positions are centred in the block and Vec3 points are used as
 * given. Volume defaults to 1 and pitch is randomised per call.
 */
package com.evvevik.vlib.core.util;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Various utility functions for playing sounds from a level.
 * <br>
 * These could be immediately in a block or by coordinates.
 *
 * @see Level#m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distance)
 */
public class SoundUtil {

	public static void playBlockSound(SoundEvent sound, Level world, BlockPos pos) {
		// Block (2, 64, -3) plays at its centre, (2.5, 64.5, -2.5).
		playBlockSound(sound, world, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
	}

	public static void playBlockSound(SoundEvent sound, Level world, BlockPos pos, float pitch) {
		playBlockSound(sound, world, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, pitch);
	}

	public static void playBlockSound(SoundEvent sound, Level world, BlockPos pos, float pitch, float volume) {
		playBlockSound(sound, world, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, pitch, volume);
	}

	public static void playBlockSound(SoundEvent sound, Level world, Vec3 vec) {
		playBlockSound(sound, world, vec.f_82479_, vec.f_82480_, vec.f_82481_);
	}

	public static void playBlockSound(SoundEvent sound, Level world, Vec3 vec, float pitch) {
		playBlockSound(sound, world, vec.f_82479_, vec.f_82480_, vec.f_82481_, pitch);
	}

	public static void playBlockSound(SoundEvent sound, Level world, Vec3 vec, float pitch, float volume) {
		playBlockSound(sound, world, vec.f_82479_, vec.f_82480_, vec.f_82481_, pitch, volume);
	}

	public static void playBlockSound(SoundEvent sound, Level world, double x, double y, double z) {
		// Pitch is the difference of two random draws scaled by 0.2, offset by 1, then scaled by
		// 0.7. Draws of 0.5 and 0.25 give (1 + 0.25 × 0.2) × 0.7 = 0.735.
		playBlockSound(sound, world, x, y, z, (1.0F + (world.f_46441_.m_188501_() - world.f_46441_.m_188501_()) * 0.2F) * 0.7F);
	}

	public static void playBlockSound(SoundEvent sound, Level world, double x, double y, double z, float pitch) {
		playBlockSound(sound, world, x, y, z, pitch, 1.0f);
	}

	public static void playBlockSound(SoundEvent sound, Level world, double x, double y, double z, float pitch, float volume) {
		// Pitch precedes volume in these overloads but follows it in the level call, so mind the
		// order when editing. The final false is the distance flag.
		world.m_7785_(x, y, z, sound, SoundSource.BLOCKS, volume, pitch, false);
	}

}
