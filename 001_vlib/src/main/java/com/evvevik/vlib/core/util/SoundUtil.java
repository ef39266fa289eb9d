/*
 * Plays a block-category sound at a position through Level.playLocalSound; every overload fills in
 * the missing values and ends in the seven-argument form.
 */
package com.evvevik.vlib.core.util;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SoundUtil
{
	
	public static void playBlockSound(SoundEvent sound, Level world, BlockPos pos)
	{
		// Adds 0.5 on each axis to play from the block's centre, e.g. 3,64,-2 gives 3.5,64.5,-1.5.
		playBlockSound(sound, world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
	}

	public static void playBlockSound(SoundEvent sound, Level world, BlockPos pos, float pitch)
	{
		playBlockSound(sound, world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, pitch);
	}

	public static void playBlockSound(SoundEvent sound, Level world, BlockPos pos, float pitch, float volume)
	{
		playBlockSound(sound, world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, pitch, volume);
	}

	public static void playBlockSound(SoundEvent sound, Level world, Vec3 vec)
	{
		playBlockSound(sound, world, vec.x, vec.y, vec.z);
	}

	public static void playBlockSound(SoundEvent sound, Level world, Vec3 vec, float pitch)
	{
		playBlockSound(sound, world, vec.x, vec.y, vec.z, pitch);
	}

	public static void playBlockSound(SoundEvent sound, Level world, Vec3 vec, float pitch, float volume)
	{
		playBlockSound(sound, world, vec.x, vec.y, vec.z, pitch, volume);
	}

	public static void playBlockSound(SoundEvent sound, Level world, double x, double y, double z)
	{
		// Picks a random pitch: the difference d of two floats in [0,1) lies in (-1,1), so the
		// pitch is (1 + d*0.2)*0.7, between 0.56 and 0.84, and 0.7 when d is 0.
		playBlockSound(sound, world, x, y, z, (1.0F + (world.random.nextFloat()-world.random.nextFloat()) * 0.2F) * 0.7F);
	}

	public static void playBlockSound(SoundEvent sound, Level world, double x, double y, double z, float pitch)
	{
		// Uses full volume when none is given.
		playBlockSound(sound, world, x, y, z, pitch, 1.0F);
	}

	public static void playBlockSound(SoundEvent sound, Level world, double x, double y, double z, float pitch, float volume)
	{
		// The final false turns off delaying the sound by distance.
		world.playLocalSound(x, y, z, sound, SoundSource.BLOCKS, volume, pitch, false);
	}
}
