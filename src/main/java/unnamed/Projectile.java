/*
 * Drives the volume fades of an object's ambient sound. The constructor turns the definition's
 * tile footprint into local bounds and copies the sound ids, distances, delays and fade settings;
 * the loadConfig family re-reads them from the transformed definition and raises needsUpdate when
 * the looping id changes. Each tick advanceProjectile decides audibility from planes, actor ids
 * and the path mode, and turns listener distance into a target volume. It then retargets the
 * looping sourceAnim through setTarget and the one-shot targetAnim through updateSourceEffect, and
 * steps both with the interpolate methods. While needsUpdate is set, both effects fade to zero and
 * are removed from Renderer.mixer before new sounds may start, and static helpers walk
 * client.actors to advance or queue every instance.
 */
package unnamed;

import net.runelite.api.AmbientSoundEffect;
import net.runelite.api.coords.LocalPoint;

/**
 * Ambient sound source placed by a scene object. It keeps a looping sound and randomly
 * timed background sounds, and fades their volume with the listener's distance.
 */
@SuppressWarnings("all")
public final class Projectile extends LinkedNode implements AmbientSoundEffect
{
	/**
	 * Shared list that removeProjectile, removeSelf, removeSelfAlt, removeSelfB and removeSelfC
	 * add sounds to and requeue inserts into; the release loops fill it from every bucket.
	 */
	static final ProjectileList projectiles = new ProjectileList();

	/**
	 * Plane of the owning object; getPlane returns it, and the update methods compare it as
	 * ownerPlane with the listener's plane and the owner actor's plane.
	 */
	final int plane;

	/**
	 * Lower X bound of the footprint in local units: the tile X shifted left by 7, i.e. times 128,
	 * so tile 10 gives 1280.
	 */
	final int startX;

	/**
	 * Lower Y bound in local units, built from the tile Y in the same way as startX.
	 */
	final int startY;

	/**
	 * Fade-out easing from the definition, used whenever a level must fall, paired with moveSpeed
	 * as the duration.
	 */
	EaseType easing;

	/**
	 * Inner radius in local units, one tile less than the fade distance. The volume curve runs
	 * between it and targetDistance; when it is not below targetDistance the curve is skipped and
	 * an audible sound plays at full setting volume.
	 */
	int height;

	/**
	 * Outer radius in local units from the definition's sound distance; at this distance the
	 * remaining span fed to the volume curve is zero.
	 */
	int targetDistance;

	/**
	 * Countdown to the next background sound, lowered by each tick's cycle count and redrawn at
	 * random between minDelay and maxDelay whenever a background sound is spawned.
	 */
	int delayTicks;

	static int instanceCount;

	/**
	 * Looping effect for soundEffectId, started by spawnSourceEffect with loops -1 at level 0 and
	 * faded by setTarget and interpolateSourceEffect; null while no loop plays.
	 */
	ActiveEffect sourceAnim;

	/**
	 * Looping sound id as getSoundEffectId returns it; the update methods skip a sound whose id
	 * there is -1 and which has no background pool, and start the loop only for ids of 0 or more.
	 */
	int soundEffectId;

	/**
	 * One-shot background effect, started by spawnRandomEffect with loops 0 and faded by
	 * updateSourceEffect and updateTargetEffect; it goes back to null once EffectHelper reports it
	 * inactive, which lets the countdown resume.
	 */
	ActiveEffect targetAnim;

	/**
	 * Pool of background sound ids; spawnRandomEffect picks one uniformly at random, and null
	 * turns background sounds off.
	 */
	int[] backgroundSoundEffectIds;

	/**
	 * Lower bound of the random background delay; the delay drawn is minDelay plus a random
	 * fraction of the gap up to maxDelay.
	 */
	int minDelay;

	/**
	 * Upper bound of the random background delay; the draw stays below it when it exceeds
	 * minDelay.
	 */
	int maxDelay;

	/**
	 * Upper Y bound in local units, the tile Y plus the footprint depth shifted left by 7.
	 */
	final int endY;

	/**
	 * Chooses the audibility rule by its type: 0 allows any listener that passes the plane and id
	 * checks, 1 only the owner actor, 2 the owner actor or any listener when no owner actor
	 * exists.
	 */
	PathMode pathMode;

	/**
	 * Kept only for definitions with transforms, so that the reload methods can resolve the
	 * current variant through transform(); null otherwise.
	 */
	final ConfigType config;

	/**
	 * Upper X bound in local units, the tile X plus the footprint width shifted left by 7.
	 */
	final int endX;

	/**
	 * Fade-out duration from the definition; setTarget and updateSourceEffect scale it down for
	 * moves smaller than the full volume setting.
	 */
	int moveSpeed;

	/**
	 * Fade-in easing, used together with speed when a level must rise toward the distance volume.
	 */
	EaseType easingAlt;

	/**
	 * Fade-in duration from the definition, used when an effect's level is below the new target
	 * volume.
	 */
	int speed;

	/**
	 * Raised by a reload that changes the looping id; while set, each tick fades both effects to
	 * zero, and it clears only once both have been removed from the mixer.
	 */
	boolean needsUpdate;

	/**
	 * Curve that maps the listener's position between height and targetDistance to a volume
	 * fraction.
	 */
	EaseType easingType;

	/**
	 * Easing for the fixed fade to silence over 150 when a sound becomes inaudible or the setting
	 * is zero.
	 */
	static final EaseType defaultEasing;

	static boolean enabled;

	static final int defaultPriority = 93;

	/**
	 * Index of the owning actor in client.actors; the lookup result, possibly null, is compared
	 * with the listener for the audibility checks.
	 */
	final int ownerIndex;

	int getStartY()
	{
		// Lower Y bound in local units, as getMinPosition reports it.
		return (startY * 1035630049);
	}

	void update(byte guard)
	{
		// Fades both effects toward zero with the fade-out settings and steps them; calling it
		// each tick retires the sound gradually and unlinks the node only once both are silent.
		try
		{
			this.setTarget(0, (moveSpeed * -735160019), easing, 1725912892);
			Projectile.updateSourceEffect(this, 0, (moveSpeed * -735160019), easing, (byte) 5);
			Projectile.interpolateSourceEffect(this, (byte) 66);
			updateTargetEffect(1078019734);
			// Teardown waits until getEntryCount gives zero for both effects; until then the node
			// stays linked and keeps fading.
			if ((ChatLineBufferImpl.getEntryCount(sourceAnim, (byte) -60) == 0) && (ChatLineBufferImpl.getEntryCount(targetAnim, (byte) -87) == 0))
			{
				// A guard of -2 or less throws here instead of tearing down.
				if (guard <= -2) {
					throw new IllegalStateException();
				}
				Projectile.clearSourceEffect(this, (byte) 11);
				this.releaseTargetEffect(351244361);
				unlink();
			}
		}
		catch (RuntimeException e)
		{
			// Wraps any runtime failure with a method tag so the report names where it arose.
			throw ErrorWrapper.wrap(e, "cd.ax(" + ')');
		}
	}

	/**
	 * Restarts the looping effect's fade from its current level toward volume, scaling the time by
	 * how far the level must move compared with the ambient volume setting, so small moves finish
	 * sooner than full swings.
	 */
	void setTarget(int volume, int duration, EaseType ease, int guard)
	{
		try
		{
			if (sourceAnim != null) {
				// Each call in this class passes a guard above 1544859954, so this return and the
				// throws below are not taken.
				if (guard <= 1544859954) {
					return;
				}
				// Skipped when the fade already heads to the same volume, so calling this every
				// tick does not restart the fade clock.
				if (volume != sourceAnim.targetVolume)
				{
					if (guard <= 1544859954) {
						throw new IllegalStateException();
					}
					// The current level becomes the new start, so a fade that is cut short
					// continues from where it is instead of jumping.
					sourceAnim.startVolume = sourceAnim.getVolume();
					sourceAnim.startTime = (Clock.now(1469186306));
					sourceAnim.targetVolume = volume;
					ActiveEffect effect = sourceAnim;
					int change = Math.abs(sourceAnim.startVolume - sourceAnim.targetVolume);
					int maxVolume = ClientConfig.preferences.getAmbientVolume((byte) 1);
					int fadeTime;
					// Example: duration 300, setting 100, level 100 moving to 60 gives change 40
					// and fade time 300 × 40 / 100 = 120. A change at least the full setting keeps
					// 300, and a setting of 0 lands here for any change, so there is no division
					// by zero.
					if (change >= maxVolume)
					{
						if (guard <= 1544859954) {
							throw new IllegalStateException();
						}
						fadeTime = duration;
					}
					else
					{
						// The float division keeps the fraction; integer division would make every
						// partial move zero.
						fadeTime = (int) (duration * ((float) change / maxVolume));
					}
					effect.fadeDuration = (fadeTime);
					sourceAnim.fadeEasing = ease;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ao(" + ')');
		}
	}

	/**
	 * Steps the background effect one frame along its fade: the eased fraction of elapsed time
	 * over fadeDuration moves the level from startVolume to targetVolume, and the reference is
	 * dropped once the effect has finished.
	 */
	void updateTargetEffect(int guard)
	{
		try
		{
			if (null != targetAnim)
			{
				// Every call in this class passes a guard below 1631378860, so these throws are
				// not taken.
				if (guard >= 1631378860) {
					throw new IllegalStateException();
				}
				int current = targetAnim.getVolume();
				long elapsed = (Clock.now(-1959357790) - targetAnim.startTime);
				int start = targetAnim.startVolume;
				int target = targetAnim.targetVolume;
				EaseType ease = targetAnim.fadeEasing;
				int duration = targetAnim.fadeDuration;
				int value;
				// A level already at its target is kept as is, which also covers effects whose
				// fade was never started.
				if (target == current)
				{
					if (guard >= 1631378860) {
						throw new IllegalStateException();
					}
					value = current;
				}
				else
				{
					int next;
					if (current > target)
					{
						if (guard >= 1631378860) {
							throw new IllegalStateException();
						}
						// Falling: target plus (1 − e) of the span, so e = 0 gives start and e = 1
						// gives target. Example: start 100, target 20, e 0.25 gives 20 + 0.75 × 80
						// = 80.
						next = (target + (int) ((1.0D - Interpolation.ease(elapsed, duration, ease, 132302505)) * (start - target)));
					}
					else
					{
						// Rising: start plus e of the span; start 20, target 100 and e 0.25 give
						// 20 + 80 × 0.25 = 40.
						next = ((int) ((target - start) * Interpolation.ease(elapsed, duration, ease, 132302505)) + start);
					}
					value = next;
				}
				int volume = value;
				// The effect is only touched when the level actually changes.
				if (volume != current)
				{
					if (guard >= 1631378860) {
						throw new IllegalStateException();
					}
					targetAnim.setVolume(volume);
				}
				// Clearing the reference lets the background countdown run again on the next tick;
				// this method does not remove the effect from the mixer.
				if (!EffectHelper.isActive(targetAnim))
				{
					if (guard >= 1631378860) {
						throw new IllegalStateException();
					}
					targetAnim = null;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.as(" + ')');
		}
	}

	/**
	 * Upper Y bound in local units, as getMaxPosition reports it.
	 */
	int getEndY(byte guard)
	{
		try
		{
			return (1747853221 * endY);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ae(" + ')');
		}
	}

	/**
	 * Starts one background sound drawn at random from soundIds at the given volume, makes it
	 * targetAnim, and draws a new delay before the next one.
	 */
	void spawnRandomEffect(int[] soundIds, int volume, byte guard)
	{
		try
		{
			// Math.random() is below 1, so the index stays within 0 to length − 1; an empty array
			// throws.
			int soundId = soundIds[(int) (Math.random() * soundIds.length)];
			// kind is the archive's file count for the id minus one: 0 selects a resampled clip, 1
			// a decoded one, and any other count plays nothing.
			int kind = (TileFlags.archive.getFileCount(soundId, (byte) 13) - 1);
			ModelBuilder builder = ModelBuilder.load(TileFlags.archive, soundId, kind);
			if (builder != null)
			{
				Model sound;
				if (kind == 0)
				{
					// Calls in this class pass guards other than 1, so this return and the throw
					// below are not taken.
					if (guard == 1) {
						return;
					}
					// Resampled to the sample rate from the client preferences.
					sound = builder.resample(ClientConfig.preferences.getSampleRate(1130523161));
				}
				else
				{
					if (1 != kind) {
						return;
					}
					sound = builder.decode();
				}
				// A null effect leaves targetAnim and the countdown unchanged, so the next tick
				// tries again.
				ActiveEffect effect = ActiveEffect.create(sound, 100, volume);
				if (effect == null)
				{
					if (guard == 1) {
						throw new IllegalStateException();
					}
					return;
				}
				// Loops 0 plays the clip once, unlike the looping source.
				effect.setLoops(0);
				Renderer.mixer.add(effect);
				ActiveEffect.register(effect);
				targetAnim = effect;
				// Delay is min + random × (max − min); min 20, max 50 and a random 0.5 give 35.
				int min = (-2092776219 * minDelay);
				int max = (910293965 * maxDelay);
				int delay = (min + (int) (Math.random() * (max - min)));
				delayTicks = (-375062765 * delay);
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ab(" + ')');
		}
	}

	/**
	 * Stops the background effect in the mixer and forgets it; nothing happens when none is
	 * playing.
	 */
	void removeTargetEffect()
	{
		if (targetAnim != null)
		{
			Renderer.mixer.remove(targetAnim);
			targetAnim = null;
		}
	}

	/**
	 * Guarded form of removeTargetEffect; onRemove and the fade-out teardowns pass 351244361,
	 * which is accepted.
	 */
	void releaseTargetEffect(int guard)
	{
		try
		{
			if (targetAnim != null)
			{
				if (guard != 351244361) {
					throw new IllegalStateException();
				}
				Renderer.mixer.remove(targetAnim);
				targetAnim = null;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.au(" + ')');
		}
	}

	/**
	 * Runs advanceProjectile on each sound of each bucket in client.actors; plane, x and y land in
	 * the parameters that method names x, y and yawToTarget.
	 */
	static void advanceProjectiles(Actor actor, int plane, int x, int y, int cycles)
	{
		for (Bucket bucket : (Iterable<Bucket>) client.actors)
		{
			// first and next walk the bucket's sound list; the loop stops when next yields null.
			for (Projectile projectile = (Projectile) bucket.getSounds(-1616058827).first(); null != projectile; projectile = (Projectile) bucket.getSounds(1794729014).next())
			{
				Projectile.advanceProjectile(projectile, actor, plane, x, y, cycles, -720438794);
			}
		}
	}

	/**
	 * Returns the looping sound id, the same value getSoundEffectId gives.
	 */
	int getOwnerIndex(int guard)
	{
		try
		{
			return (-193794747 * soundEffectId);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.aa(" + ')');
		}
	}

	/**
	 * Stops the looping effect in the mixer and clears it; a sound without one is left alone.
	 */
	public static void releaseSourceEffect(Projectile projectile)
	{
		if (projectile.sourceAnim != null)
		{
			Renderer.mixer.remove(projectile.sourceAnim);
			projectile.sourceAnim = null;
		}
	}

	/**
	 * Removal hook; it stops only the background effect, the looping one is left to the teardown
	 * paths.
	 */
	public void onRemove()
	{
		this.releaseTargetEffect(351244361);
	}

	/**
	 * Per-tick update for one sound with the steps of advanceProjectile: fade out while a sound
	 * change is pending, otherwise decide audibility, compute the distance volume and retarget
	 * both effects.
	 */
	public static void updateProjectile(Projectile projectile, Actor actor, int plane, int x, int y, int cycles)
	{
		if (projectile == null) {
			projectile.updateFromTarget(actor, plane, plane, plane, plane);
		}
		// Read once per call; a setting of 0 skips the audible branch and sends the sound to the
		// fade to silence.
		int maxVolume = ClientConfig.preferences.getAmbientVolume((byte) 1);
		// A pending sound change takes over the tick: both effects fade to zero with the fade-out
		// settings and needsUpdate clears only after both are removed.
		if (projectile.needsUpdate) {
			projectile.setTarget(0, (projectile.moveSpeed * -735160019), projectile.easing, 2027231809);
			Projectile.updateSourceEffect(projectile, 0, (-735160019 * projectile.moveSpeed), projectile.easing, (byte) 5);
			Projectile.interpolateSourceEffect(projectile, (byte) 51);
			projectile.updateTargetEffect(-118185038);
			if ((ChatLineBufferImpl.getEntryCount(projectile.sourceAnim, (byte) -27) == 0) && (ChatLineBufferImpl.getEntryCount(projectile.targetAnim, (byte) -61) == 0))
			{
				Projectile.clearSourceEffect(projectile, (byte) -40);
				projectile.releaseTargetEffect(351244361);
				projectile.needsUpdate = false;
			}
		}
		else
		{
			// A sound with no looping id and no background pool is not processed at all.
			if ((-1 != (projectile.soundEffectId * -193794747)) || (projectile.backgroundSoundEffectIds != null)) {
				// Owner actor, or null when none is registered under ownerIndex.
				Actor target = client.actors.get(projectile.ownerIndex * 1660513959, (byte) 55);
				if (0 != maxVolume)
				{
					int ownerPlane = projectile.plane * 1983883953;
					PathMode mode = projectile.pathMode;
					boolean sameActor = (actor == target);
					boolean audible;
					// The owner itself listening from another plane hears nothing.
					if (sameActor && (ownerPlane != plane))
					{
						audible = false;
					}
					else if (!sameActor && (actor != null) && (actor.position.getPlane(-1898600307) != plane))
					{
						audible = false;
					}
					else if (!sameActor && (null != target) && (target.position.getPlane(-1239418797) != ownerPlane))
					{
						audible = false;
					}
					else if (!sameActor && ((actor == null ? plane : actor.getId((byte) 10)) != (target == null ? ownerPlane : target.getId((byte) 10))))
					{
						audible = false;
					}
					else
					{
						// Example: mode 2 with no owner actor is audible to any listener that
						// passed the checks above, while mode 1 then is silent.
						switch (-1836701467 * mode.type)
						{
							case 0:
								audible = true;
								break;
							case 1:
								audible = sameActor;
								break;
							case 2:
								audible = ((target == actor) || (target == null));
								break;
							default:
								audible = false;
						}
					}
					if (audible) {
						// Current fades are advanced before new targets are set, so retargeting
						// starts from this frame's levels.
						Projectile.interpolateSourceEffect(projectile, (byte) 93);
						projectile.updateTargetEffect(538996877);
						int distance = Geometry.distanceTo(x, y, projectile, (byte) -18);
						double factor;
						// Example: targetDistance 1280, height 256, distance 768 gives remaining
						// 512 over range 1024; a listener at 1280 or beyond gets remaining 0 or
						// less.
						if (projectile.height * -542007861 < (1290125323 * projectile.targetDistance))
						{
							int remaining = (1290125323 * projectile.targetDistance - distance);
							int range = (1290125323 * projectile.targetDistance - projectile.height * -542007861);
							double eased = Interpolation.ease(remaining, range, projectile.easingType, 132302505);
							factor = eased;
						}
						else
						{
							factor = 1.0D;
						}
                        // maxVolume times the fraction, truncated; a setting of 100 and a fraction
                        // of 0.37 give 37.
                        final double v = maxVolume * factor;
						int volume = (int) v;
						// These values only choose the fade direction; an effect whose value
						// equals volume keeps its current fade.
						int sourceVolume = ChatLineBufferImpl.getEntryCount(projectile.sourceAnim, (byte) -21);
						int targetVolume = ChatLineBufferImpl.getEntryCount(projectile.targetAnim, (byte) -111);
						// Rising uses the fade-in duration and easing, falling uses the fade-out
						// ones.
						if (sourceVolume < volume)
						{
							projectile.setTarget(volume, (projectile.speed * 422727297), projectile.easingAlt, 1953197863);
						}
						else if (sourceVolume > volume)
						{
							projectile.setTarget(volume, (-735160019 * projectile.moveSpeed), projectile.easing, 1685910637);
						}
						// Same choice for the background effect through updateSourceEffect.
						if (targetVolume < volume)
						{
							Projectile.updateSourceEffect(projectile, volume, 422727297 * projectile.speed, projectile.easingAlt, (byte) 5);
						}
						else if (targetVolume > volume)
						{
							Projectile.updateSourceEffect(projectile, volume, -735160019 * projectile.moveSpeed, projectile.easing, (byte) 5);
						}
						// With no loop yet, one starts at level 0 so the following ticks fade it
						// up; a volume of 0 postpones the start.
						if (null != projectile.sourceAnim)
						{
							Projectile.interpolateSourceEffect(projectile, (byte) 110);
						}
						else if ((-193794747 * projectile.soundEffectId >= 0) && (volume > 0))
						{
							projectile.spawnSourceEffect(-193794747 * projectile.soundEffectId, 0, 603011321);
						}
						// A playing background sound is stepped; otherwise the countdown runs and
						// a new one starts only when it reaches zero and the volume is above 0.
						if (null != projectile.targetAnim)
						{
							projectile.updateTargetEffect(-1742181150);
						}
						else if (null != projectile.backgroundSoundEffectIds)
						{
							projectile.delayTicks -= (-375062765 * cycles);
							if ((projectile.delayTicks * -1273978085 <= 0) && (volume > 0))
							{
								projectile.spawnRandomEffect(projectile.backgroundSoundEffectIds, volume, (byte) -9);
								// The fresh background effect is retargeted and stepped at once so
								// it joins the current fade.
								Projectile.updateSourceEffect(projectile, volume, 422727297 * projectile.speed, projectile.easingAlt, (byte) 5);
								projectile.updateTargetEffect(-1136533511);
							}
						}
						// Returning skips the fade to silence below.
						return;
					}
				}
				// Muted or inaudible: both effects fade to 0 over 150 with the default easing;
				// they stay in the mixer at zero rather than being removed.
				projectile.setTarget(0, 150, Projectile.defaultEasing, 1949242283);
				Projectile.updateSourceEffect(projectile, 0, 150, Projectile.defaultEasing, (byte) 5);
				Projectile.interpolateSourceEffect(projectile, (byte) 55);
				projectile.updateTargetEffect(1258324578);
			}
		}
	}

	@Override
	public int[] getBackgroundSoundEffectIds()
	{
		return (backgroundSoundEffectIds);
	}

	/**
	 * Outer audible radius in local units.
	 */
	int getTargetDistance()
	{
		return (1290125323 * targetDistance);
	}

	/**
	 * Upper X bound in local units, as getMaxPosition reports it.
	 */
	int getEndX(int guard)
	{
		try
		{
			return (endX * -1789251997);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ar(" + ')');
		}
	}

	/**
	 * Unguarded form of spawnRandomEffect: picks a random id, decodes it by kind, plays it once,
	 * registers it, and redraws the background delay.
	 */
	void spawnEffectFromIds(int[] soundIds, int volume)
	{
		int soundId = soundIds[(int) (Math.random() * soundIds.length)];
		int kind = (TileFlags.archive.getFileCount(soundId, (byte) 50) - 1);
		ModelBuilder builder = ModelBuilder.load(TileFlags.archive, soundId, kind);
		if (builder != null)
		{
			Model sound;
			if (kind == 0)
			{
				sound = builder.resample(ClientConfig.preferences.getSampleRate(579826403));
			}
			else
			{
				if (1 != kind) {
					return;
				}
				sound = builder.decode();
			}
			ActiveEffect effect = ActiveEffect.create(sound, -115266511, volume);
			if (effect == null) {
				return;
			}
			effect.setLoops(0);
			Renderer.mixer.add(effect);
			ActiveEffect.register(effect);
			targetAnim = effect;
			int min = (-2092776219 * minDelay);
			int max = (910293965 * maxDelay);
			int delay = (min + (int) (Math.random() * (max - min)));
			delayTicks = (-1639159753 * delay);
		}
	}

	/**
	 * Returns the plane value, the same as getPlane.
	 */
	int getStartX(byte guard)
	{
		try
		{
			return (plane * 1983883953);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ak(" + ')');
		}
	}

	/**
	 * Inner radius in local units.
	 */
	int getHeight(byte guard)
	{
		try
		{
			return (-542007861 * height);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.am(" + ')');
		}
	}

	@Override
	public String toString()
	{
		try
		{
			// Delegates to the inherited toString, wrapped like the other methods.
			return super.toString();
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.toString(" + ')');
		}
	}

	/**
	 * Steps the looping effect along its fade with the same eased formulas as updateTargetEffect;
	 * unlike that method it keeps the reference whatever the effect's state.
	 */
	public static void interpolateSourceEffect(Projectile projectile, byte guard)
	{
		if (projectile == null) {
			projectile.interpolateTargetEffect(guard);
		}
		try
		{
			if (null != projectile.sourceAnim)
			{
				// Every call in this class passes a guard above 2, so these throws are not taken.
				if (guard <= 2) {
					throw new IllegalStateException();
				}
				int current = projectile.sourceAnim.getVolume();
				long elapsed = (Clock.now(112204817) - projectile.sourceAnim.startTime);
				int start = projectile.sourceAnim.startVolume;
				int target = projectile.sourceAnim.targetVolume;
				EaseType ease = projectile.sourceAnim.fadeEasing;
				int duration = projectile.sourceAnim.fadeDuration;
				int value;
				if (target == current)
				{
					if (guard <= 2) {
						throw new IllegalStateException();
					}
					value = current;
				}
				else
				{
					int next;
					if (current > target)
					{
						if (guard <= 2) {
							throw new IllegalStateException();
						}
						// Falling formula: e = 0 keeps start and e = 1 reaches target, as in
						// updateTargetEffect.
						next = ((int) ((start - target) * (1.0D - Interpolation.ease(elapsed, duration, ease, 132302505))) + target);
					}
					else
					{
						next = (int) ((target - start) * Interpolation.ease(elapsed, duration, ease, 132302505)) + start;
					}
					value = next;
				}
				int volume = value;
				if (volume != current)
				{
					if (guard <= 2) {
						throw new IllegalStateException();
					}
					projectile.sourceAnim.setVolume(volume);
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ay(" + ')');
		}
	}

	/**
	 * Same teardown step as update without the guard: fade both effects out, then remove them and
	 * unlink once both are silent.
	 */
	void updateFrame()
	{
		this.setTarget(0, moveSpeed * -735160019, easing, 1924536171);
		Projectile.updateSourceEffect(this, 0, moveSpeed * -735160019, easing, (byte) 5);
		Projectile.interpolateSourceEffect(this, (byte) 18);
		updateTargetEffect(1328198661);
		if ((ChatLineBufferImpl.getEntryCount(sourceAnim, (byte) -93) == 0) && (ChatLineBufferImpl.getEntryCount(targetAnim, (byte) -71) == 0))
		{
			Projectile.clearSourceEffect(this, (byte) 11);
			this.releaseTargetEffect(351244361);
			unlink();
		}
	}

	@Override
	public void detach()
	{
		// Unlinks through the superclass directly.
		super.unlink();
	}

	/**
	 * Another unguarded teardown step identical to updateFrame.
	 */
	void refresh()
	{
		this.setTarget(0, moveSpeed * -735160019, easing, 1627296358);
		Projectile.updateSourceEffect(this, 0, moveSpeed * -735160019, easing, (byte) 5);
		Projectile.interpolateSourceEffect(this, (byte) 43);
		updateTargetEffect(-1376969448);
		if ((ChatLineBufferImpl.getEntryCount(sourceAnim, (byte) -19) == 0) && (ChatLineBufferImpl.getEntryCount(targetAnim, (byte) -8) == 0))
		{
			Projectile.clearSourceEffect(this, (byte) -13);
			this.releaseTargetEffect(351244361);
			unlink();
		}
	}

	/**
	 * Instance form of updateProjectile with the same order of steps; see that method for the
	 * audibility rules and the volume curve.
	 */
	void updateWithTarget(Actor actor, int plane, int x, int y, int cycles)
	{
		int maxVolume = ClientConfig.preferences.getAmbientVolume((byte) 1);
		if (needsUpdate) {
			setTarget(0, moveSpeed * -735160019, easing, 1575275088);
			Projectile.updateSourceEffect(this, 0, -735160019 * moveSpeed, easing, (byte) 5);
			Projectile.interpolateSourceEffect(this, (byte) 77);
			updateTargetEffect(-1289682638);
			if ((ChatLineBufferImpl.getEntryCount(sourceAnim, (byte) -56) == 0) && (ChatLineBufferImpl.getEntryCount(targetAnim, (byte) -81) == 0))
			{
				Projectile.clearSourceEffect(this, (byte) -26);
				this.releaseTargetEffect(351244361);
				needsUpdate = false;
			}
		}
		else
		{
			// A sound with neither a looping id nor a background pool is skipped.
			if ((-1 != (-193794747 * soundEffectId)) || (backgroundSoundEffectIds != null)) {
				Actor target = client.actors.get(ownerIndex * 1660513959, (byte) 86);
				if (0 != maxVolume)
				{
					int ownerPlane = this.plane * 1983883953;
					PathMode mode = pathMode;
					boolean sameActor = (actor == target);
					boolean audible;
					// The audibility tests mirror updateProjectile: plane match for the owner,
					// then plane and id matches for another listener.
					if (sameActor && (ownerPlane != plane))
					{
						audible = false;
					}
					else if (!sameActor && (actor != null) && (actor.position.getPlane(-2122369753) != plane))
					{
						audible = false;
					}
					else if (!sameActor && (null != target) && (target.position.getPlane(-2037872069) != ownerPlane))
					{
						audible = false;
					}
					else if (!sameActor && ((actor == null ? plane : actor.getId((byte) 10)) != (target == null ? ownerPlane : target.getId((byte) 10))))
					{
						audible = false;
					}
					else
					{
						switch (-1836701467 * mode.type)
						{
							case 0:
								audible = true;
								break;
							case 1:
								audible = sameActor;
								break;
							case 2:
								audible = ((target == actor) || (target == null));
								break;
							default:
								audible = false;
						}
					}
					if (audible) {
						Projectile.interpolateSourceEffect(this, (byte) 77);
						updateTargetEffect(1400452403);
						int distance = Geometry.distanceTo(x, y, this, (byte) -27);
						double factor;
						// The volume curve applies only when the inner radius is below the outer
						// one; otherwise full volume.
						if (height * -542007861 < (1290125323 * targetDistance))
						{
							int remaining = (1290125323 * targetDistance - distance);
							int range = (1290125323 * targetDistance - height * -542007861);
							double eased = Interpolation.ease(remaining, range, easingType, 132302505);
							factor = eased;
						}
						else
						{
							factor = 1.0D;
						}
						int volume = (int) (maxVolume * factor);
						int sourceVolume = ChatLineBufferImpl.getEntryCount(sourceAnim, (byte) -38);
						int targetVolume = ChatLineBufferImpl.getEntryCount(targetAnim, (byte) -15);
						if (sourceVolume < volume)
						{
							this.setTarget(volume, speed * 422727297, easingAlt, 1665718839);
						}
						else if (sourceVolume > volume)
						{
							this.setTarget(volume, -735160019 * moveSpeed, easing, 2116409556);
						}
						if (targetVolume < volume)
						{
							Projectile.updateSourceEffect(this, volume, 422727297 * speed, easingAlt, (byte) 5);
						}
						else if (targetVolume > volume)
						{
							Projectile.updateSourceEffect(this, volume, -735160019 * moveSpeed, easing, (byte) 5);
						}
						// A missing loop starts at 0 and fades up, but only while the id is valid
						// and the volume is above 0.
						if (null != sourceAnim)
						{
							Projectile.interpolateSourceEffect(this, (byte) 112);
						}
						else if ((-193794747 * soundEffectId >= 0) && (volume > 0))
						{
							this.spawnSourceEffect(-193794747 * soundEffectId, 0, 1481691981);
						}
						if (null != targetAnim)
						{
							updateTargetEffect(-1215906421);
						}
						else if (null != backgroundSoundEffectIds)
						{
							delayTicks -= (-375062765 * cycles);
							if ((delayTicks * -1273978085 <= 0) && (volume > 0))
							{
								this.spawnRandomEffect(backgroundSoundEffectIds, volume, (byte) -9);
								Projectile.updateSourceEffect(this, volume, 422727297 * speed, easingAlt, (byte) 5);
								updateTargetEffect(431099754);
							}
						}
						return;
					}
				}
				// Inaudible or muted: both effects fade to 0 over 150.
				this.setTarget(0, 150, defaultEasing, 1915813957);
				Projectile.updateSourceEffect(this, 0, 150, defaultEasing, (byte) 5);
				Projectile.interpolateSourceEffect(this, (byte) 69);
				updateTargetEffect(712331636);
			}
		}
	}

	@Override
	public void unlink()
	{
		try
		{
			// Any failure in the superclass unlink is rethrown with a method tag.
			super.unlink();
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.cc(" + ')');
		}
	}

	/**
	 * Unguarded copy of setTarget's fade restart for the looping effect, with the same scaling of
	 * duration by the size of the move.
	 */
	void setSourceTarget(int volume, int duration, EaseType ease)
	{
		if ((sourceAnim != null) && (volume != sourceAnim.targetVolume)) {
			sourceAnim.startVolume = sourceAnim.getVolume();
			sourceAnim.startTime = (Clock.now(1719697435));
			sourceAnim.targetVolume = volume;
			ActiveEffect effect = sourceAnim;
			int change = Math.abs(sourceAnim.startVolume - sourceAnim.targetVolume);
			int maxVolume = ClientConfig.preferences.getAmbientVolume((byte) 1);
			int fadeTime;
			if (change >= maxVolume)
			{
				fadeTime = duration;
			}
			else
			{
				fadeTime = (int) (duration * ((float) change / maxVolume));
			}
			effect.fadeDuration = fadeTime;
			sourceAnim.fadeEasing = ease;
		}
	}

	/**
	 * Stops and clears the looping effect; the teardown paths call it once both levels reach zero.
	 */
	public static void clearSourceEffect(Projectile projectile, byte guard)
	{
		if (projectile == null) {
			projectile.interpolateSourceLevel(guard);
		}
		try
		{
			if (projectile.sourceAnim != null)
			{
				Renderer.mixer.remove(projectile.sourceAnim);
				projectile.sourceAnim = null;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ag(" + ')');
		}
	}

	/**
	 * Another unguarded copy of the looping fade restart, with the scale computed fully in float.
	 */
	void setSourceTargetAlt(int point, int radius, EaseType easeType) {
		if (sourceAnim != null && point != sourceAnim.targetVolume) {
			sourceAnim.startVolume = sourceAnim.getVolume();
			sourceAnim.startTime = Clock.now(2012663542);
			sourceAnim.targetVolume = point;
			ActiveEffect effect = sourceAnim;
			int distance = Math.abs(sourceAnim.startVolume - sourceAnim.targetVolume);
			int maxDistance = ClientConfig.preferences.getAmbientVolume((byte) 1);
			int range;
			if (distance >= maxDistance) {
				range = radius;
			} else {
				range = (int) ((float) radius * ((float) distance / (float) maxDistance));
			}
			effect.fadeDuration = range;
			sourceAnim.fadeEasing = easeType;
		}
	}

	/**
	 * Re-reads the settings through loadConfig with a guard other than 1, so the throw there is
	 * not taken.
	 */
	public void initialise() {
		loadConfig((byte) -31);
	}

	/**
	 * Restarts the background effect's fade toward point from its current level, scaling radius by
	 * the move over the volume setting; unlike updateSourceEffect it takes no guard.
	 */
	void setTargetEffectTarget(int point, int radius, EaseType easeType) {
		if (targetAnim != null && targetAnim.targetVolume != point) {
			targetAnim.startVolume = targetAnim.getVolume();
			targetAnim.startTime = Clock.now(1816860663);
			int distance = Math.abs(targetAnim.startVolume - point);
			int maxDistance = ClientConfig.preferences.getAmbientVolume((byte) 1);
			int range;
			if (distance >= maxDistance) {
				range = radius;
			} else {
				// Example: move 50, setting 100, radius 400 gives 0.5 × 400 = 200.
				range = (int) ((float) distance / (float) maxDistance * radius);
			}
			targetAnim.fadeDuration = range;
			targetAnim.targetVolume = point;
			targetAnim.fadeEasing = easeType;
		}
	}

	/**
	 * Identical to setTargetEffectTarget.
	 */
	void setTargetEffectAlt(int point, int radius, EaseType easeType) {
		if (targetAnim != null && targetAnim.targetVolume != point) {
			targetAnim.startVolume = targetAnim.getVolume();
			targetAnim.startTime = Clock.now(178742348);
			int distance = Math.abs(targetAnim.startVolume - point);
			int maxDistance = ClientConfig.preferences.getAmbientVolume((byte) 1);
			int range;
			if (distance >= maxDistance) {
				range = radius;
			} else {
				range = (int) ((float) distance / (float) maxDistance * radius);
			}
			targetAnim.fadeDuration = range;
			targetAnim.targetVolume = point;
			targetAnim.fadeEasing = easeType;
		}
	}

	/**
	 * Steps the background effect like updateTargetEffect and drops it once inactive.
	 */
	void advanceTargetEffect() {
		if (null != targetAnim) {
			int endValue = targetAnim.getVolume();
			long elapsed = Clock.now(-641954331) - targetAnim.startTime;
			int start = targetAnim.startVolume;
			int target = targetAnim.targetVolume;
			EaseType ease = targetAnim.fadeEasing;
			int duration = targetAnim.fadeDuration;
			int clampedValue;
			if (target == endValue) {
				clampedValue = endValue;
			} else {
				int next;
				if (endValue > target) {
					// (e − 1)(target − start) equals (1 − e)(start − target), so this matches
					// updateTargetEffect's falling formula.
					next = target + (int) ((Interpolation.ease(elapsed, duration, ease, 132302505) - 1.0D) * (double) (target - start));
				} else {
					next = (int) ((double) (target - start) * Interpolation.ease(elapsed, duration, ease, 132302505)) + start;
				}
				clampedValue = next;
			}
			int volume = clampedValue;
			if (volume != endValue) {
				targetAnim.setVolume(volume);
			}
			if (!EffectHelper.isActive(targetAnim)) {
				targetAnim = null;
			}
		}
	}

	/**
	 * Another instance form of the per-tick update; x is compared with planes and y and
	 * yawToTarget go to Geometry.distanceTo, as in advanceProjectile.
	 */
	void updateTargetedProjectile(Actor actor, int x, int y, int yawToTarget, int dt) {
		int quality = ClientConfig.preferences.getAmbientVolume((byte) 1);
		if (needsUpdate) {
			setTarget(0, -735160019 * moveSpeed, easing, 1834976501);
			updateSourceEffect(this, 0, -735160019 * moveSpeed, easing, (byte) 5);
			interpolateSourceEffect(this, (byte) 7);
			updateTargetEffect(-595704728);
			if (ChatLineBufferImpl.getEntryCount(sourceAnim, (byte) -81) == 0
					&& ChatLineBufferImpl.getEntryCount(targetAnim, (byte) -48) == 0) {
				clearSourceEffect(this, (byte) -62);
				releaseTargetEffect(351244361);
				needsUpdate = false;
			}
			// Returning here keeps the pending-change fade-out from running on into the audibility
			// checks.
			return;
		}
		if (-1 != -193794747 * soundEffectId || backgroundSoundEffectIds != null) {
			Actor target = client.actors.get(ownerIndex * 1660513959, (byte) 111);
			if (0 != quality) {
				int destX = plane * 1983883953;
				PathMode pathMode = this.pathMode;
				boolean followsTarget = actor == target;
				boolean reachedDest;
				// Same audibility tests as updateProjectile with x in the role of the listener
				// plane.
				if (followsTarget && destX != x) {
					reachedDest = false;
				} else if (!followsTarget && actor != null && actor.position.getPlane(-1842564740) != x) {
					reachedDest = false;
				} else if (!followsTarget && null != target && target.position.getPlane(-1959896800) != destX) {
					reachedDest = false;
				} else if (!followsTarget && (actor == null ? x : actor.getId((byte) 10)) != (target == null ? destX : target.getId((byte) 10))) {
					reachedDest = false;
				} else {
					switch (-1836701467 * pathMode.type) {
						case 0:
							reachedDest = true;
							break;
						case 1:
							reachedDest = followsTarget;
							break;
						case 2:
							reachedDest = target == actor || target == null;
							break;
						default:
							reachedDest = false;
					}
				}
				if (reachedDest) {
					interpolateSourceEffect(this, (byte) 94);
					updateTargetEffect(-94678413);
					// Distance from the point (y, yawToTarget) to this sound.
					int distance = Geometry.distanceTo(y, yawToTarget, this, (byte) -75);
					double distanceProgress;
					if (height * -542007861 < 1290125323 * targetDistance) {
						int remaining = 1290125323 * targetDistance - distance;
						int total = 1290125323 * targetDistance - height * -542007861;
						distanceProgress = Interpolation.ease(remaining, total, easingType, 132302505);
					} else {
						distanceProgress = 1.0D;
					}
					int quality2 = (int) ((double) quality * distanceProgress);
					int existingProgress = ChatLineBufferImpl.getEntryCount(sourceAnim, (byte) -13);
					int existingTargetProgress = ChatLineBufferImpl.getEntryCount(targetAnim, (byte) -13);
					if (existingProgress < quality2) {
						setTarget(quality2, speed * 422727297, easingAlt, 1875066091);
					} else if (existingProgress > quality2) {
						setTarget(quality2, -735160019 * moveSpeed, easing, 2109180049);
					}
					if (existingTargetProgress < quality2) {
						updateSourceEffect(this, quality2, 422727297 * speed, easingAlt, (byte) 5);
					} else if (existingTargetProgress > quality2) {
						updateSourceEffect(this, quality2, -735160019 * moveSpeed, easing, (byte) 5);
					}
					if (null != sourceAnim) {
						interpolateSourceEffect(this, (byte) 117);
					} else if (-193794747 * soundEffectId >= 0 && quality2 > 0) {
						spawnSourceEffect(-193794747 * soundEffectId, 0, 1595002860);
					}
					if (null != targetAnim) {
						updateTargetEffect(-2050255146);
					} else if (null != backgroundSoundEffectIds) {
						delayTicks -= -375062765 * dt;
						if (delayTicks * -1273978085 <= 0 && quality2 > 0) {
							spawnRandomEffect(backgroundSoundEffectIds, quality2, (byte) -7);
							updateSourceEffect(this, quality2, 422727297 * speed, easingAlt, (byte) 5);
							updateTargetEffect(-1172170458);
						}
					}
					return;
				}
			}
			// Fade to silence when muted or inaudible.
			setTarget(0, 150, defaultEasing, 1727353843);
			updateSourceEffect(this, 0, 150, defaultEasing, (byte) 5);
			interpolateSourceEffect(this, (byte) 4);
			updateTargetEffect(-9901254);
		}
	}

	/**
	 * Returns the lower X bound in local units.
	 */
	public static int getStartXOf(Projectile projectile, int ignored) {
		if (projectile == null) {
			return projectile.getOwnerIndexValue(ignored);
		}
		try {
			return -1070128071 * projectile.startX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.az(" + ')');
		}
	}

	/**
	 * Re-reads the settings from the transformed definition, or resets them when it resolves to
	 * null; needsUpdate rises only when the looping id changes, so retuning distances or delays
	 * alone does not interrupt the loop.
	 */
	void loadSettings() {
		int previousSoundId = soundEffectId * -193794747;
		ConfigType config2 = config.transform(807676735);
		if (null != config2) {
			soundEffectId = (config2.ambientSoundId * -1278731617);
			// tilesToLocal converts the definition's tile distances to local units.
			targetDistance = Coordinate.tilesToLocal(-433959721 * config2.ambientSoundDistance, (byte) 57) * 1309330339;
			height = Coordinate.tilesToLocal(1024075307 * config2.ambientSoundFadeDistance, (byte) -107) * 1837146083;
			minDelay = -917052495 * config2.ambientSoundMinDelay;
			maxDelay = config2.ambientSoundMaxDelay * -1858765253;
			backgroundSoundEffectIds = config2.ambientSoundIds;
			easingType = config2.ambientSoundEasing;
			easingAlt = config2.fadeInEasing;
			speed = -1431446497 * config2.fadeInDuration;
			easing = config2.fadeOutEasing;
			moveSpeed = -1672803623 * config2.fadeOutDuration;
			pathMode = config2.ambientSoundPathMode;
		} else {
			// Fallback when the definition resolves to null: no background pool, zero radii and
			// delays, and the default easings and path mode.
			soundEffectId = -2003869069;
			targetDistance = 0;
			height = 0;
			minDelay = 0;
			maxDelay = 0;
			backgroundSoundEffectIds = null;
			easingType = ConfigType.DEFAULT_AMBIENT_EASING;
			easing = ConfigType.DEFAULT_FADE_OUT_EASING;
			moveSpeed = -777590436;
			easingAlt = ConfigType.DEFAULT_FADE_IN_EASING;
			speed = -890305748;
			pathMode = PathMode.DEFAULT;
		}
		// Compared against the id read before the reload.
		if (soundEffectId * -193794747 != previousSoundId) {
			needsUpdate = true;
		}
	}

	/**
	 * Same walk as advanceProjectiles, passing the five values straight through.
	 */
	static void advanceAllProjectiles(Actor actor, int x, int y, int yawToTarget, int dt) {
		for (Bucket bucket : (Iterable<Bucket>) client.actors) {
			for (Projectile projectile = (Projectile) bucket.getSounds(-604491531).first(); projectile != null; projectile = (Projectile) bucket.getSounds(-846799472).next()) {
				Projectile.advanceProjectile(projectile, actor, x, y, yawToTarget, dt, -511466192);
			}
		}
	}

	/**
	 * Per-tick update for one sound as called by advanceProjectiles: parameter x holds the
	 * listener plane, and y and yawToTarget the coordinates passed to Geometry.distanceTo.
	 */
	public static void advanceProjectile(Projectile projectile, Actor actor, int x, int y, int yawToTarget, int dt, int tick) {
		if (projectile == null) {
			projectile.advanceProjectileAlt(actor, x, x, x, x, x);
		}
		try {
			int quality = ClientConfig.preferences.getAmbientVolume((byte) 1);
			if (projectile.needsUpdate) {
				// Both callers in this class pass a tick above -930442024, so each tick check in
				// this method falls through.
				if (tick <= -930442024) {
					throw new IllegalStateException();
				}
				projectile.setTarget(0, -735160019 * projectile.moveSpeed, projectile.easing, 1898363635);
				Projectile.updateSourceEffect(projectile, 0, -735160019 * projectile.moveSpeed, projectile.easing, (byte) 5);
				Projectile.interpolateSourceEffect(projectile, (byte) 8);
				projectile.updateTargetEffect(-1609665521);
				// Teardown needs both levels at zero; while either remains, the fade-out simply
				// continues next tick.
				if (ChatLineBufferImpl.getEntryCount(projectile.sourceAnim, (byte) -127) == 0) {
					if (tick <= -930442024) {
						throw new IllegalStateException();
					}
					if (ChatLineBufferImpl.getEntryCount(projectile.targetAnim, (byte) -126) == 0) {
						if (tick <= -930442024) {
							throw new IllegalStateException();
						}
						Projectile.clearSourceEffect(projectile, (byte) 14);
						projectile.releaseTargetEffect(351244361);
						projectile.needsUpdate = false;
					}
				}
				// A pending change ends the tick here whether or not teardown happened.
				return;
			}
			// Only a sound with neither a looping id nor a background pool stops here.
			if (-1 == projectile.soundEffectId * -193794747) {
				if (tick <= -930442024) {
					throw new IllegalStateException();
				}
				if (projectile.backgroundSoundEffectIds == null) {
					if (tick <= -930442024) {
						throw new IllegalStateException();
					}
					return;
				}
			}
			Actor target = client.actors.get(projectile.ownerIndex * 1660513959, (byte) 38);
			if (0 != quality) {
				if (tick <= -930442024) {
					return;
				}
				int destX = projectile.plane * 1983883953;
				PathMode pathMode = projectile.pathMode;
				boolean followsTarget;
				if (actor == target) {
					if (tick <= -930442024) {
						return;
					}
					followsTarget = true;
				} else {
					followsTarget = false;
				}
				boolean reachedDest;
				// break check leaves reachedDest false and skips the path-mode switch; falling
				// through means every plane and id test passed.
				check:
				{
					if (followsTarget) {
						if (tick <= -930442024) {
							throw new IllegalStateException();
						}
						if (destX != x) {
							if (tick <= -930442024) {
								throw new IllegalStateException();
							}
							reachedDest = false;
							break check;
						}
					} else {
						if (actor != null && actor.position.getPlane(-1617905895) != x) {
							if (tick <= -930442024) {
								throw new IllegalStateException();
							}
							reachedDest = false;
							break check;
						}
						if (null != target) {
							if (tick <= -930442024) {
								return;
							}
							if (target.position.getPlane(-1191651618) != destX) {
								if (tick <= -930442024) {
									return;
								}
								reachedDest = false;
								break check;
							}
						}
						// A missing listener stands in as x and a missing owner as destX, so with
						// both missing the two planes are compared.
						int actualX = actor == null ? x : actor.getId((byte) 10);
						int targetX;
						if (target == null) {
							if (tick <= -930442024) {
								throw new IllegalStateException();
							}
							targetX = destX;
						} else {
							targetX = target.getId((byte) 10);
						}
						if (actualX != targetX) {
							if (tick <= -930442024) {
								throw new IllegalStateException();
							}
							reachedDest = false;
							break check;
						}
					}
					// Mode 2 is audible to the owner itself, or to any listener when no owner
					// actor exists.
					switch (-1836701467 * pathMode.type) {
						case 0:
							reachedDest = true;
							break;
						case 1:
							reachedDest = followsTarget;
							break;
						case 2:
							boolean reached2;
							if (target != actor) {
								if (tick <= -930442024) {
									return;
								}
								if (target != null) {
									reached2 = false;
								} else {
									if (tick <= -930442024) {
										throw new IllegalStateException();
									}
									reached2 = true;
								}
							} else {
								reached2 = true;
							}
							reachedDest = reached2;
							break;
						default:
							reachedDest = false;
					}
				}
				if (reachedDest) {
					if (tick <= -930442024) {
						throw new IllegalStateException();
					}
					Projectile.interpolateSourceEffect(projectile, (byte) 118);
					projectile.updateTargetEffect(-1717067113);
					int rawDist = Geometry.distanceTo(y, yawToTarget, projectile, (byte) -56);
					double distProgress;
					// Example: targetDistance 1280, height 256 and a distance of 1024 give
					// remaining 256 over a range of 1024 for the easing.
					if (projectile.height * -542007861 < 1290125323 * projectile.targetDistance) {
						if (tick <= -930442024) {
							return;
						}
						int rawDistVal = 1290125323 * projectile.targetDistance - rawDist;
						int totalDist = 1290125323 * projectile.targetDistance - projectile.height * -542007861;
						double easedProgress = Interpolation.ease(rawDistVal, totalDist, projectile.easingType, 132302505);
						distProgress = easedProgress;
					} else {
						distProgress = 1.0D;
					}
					// The setting times the eased fraction, truncated toward zero.
					int quality2 = (int) ((double) quality * distProgress);
					int existingProgress = ChatLineBufferImpl.getEntryCount(projectile.sourceAnim, (byte) -117);
					int existingProgress2 = ChatLineBufferImpl.getEntryCount(projectile.targetAnim, (byte) -83);
					if (existingProgress < quality2) {
						if (tick <= -930442024) {
							return;
						}
						projectile.setTarget(quality2, projectile.speed * 422727297, projectile.easingAlt, 1882322236);
					} else if (existingProgress > quality2) {
						if (tick <= -930442024) {
							throw new IllegalStateException();
						}
						projectile.setTarget(quality2, -735160019 * projectile.moveSpeed, projectile.easing, 1883748036);
					}
					if (existingProgress2 < quality2) {
						if (tick <= -930442024) {
							throw new IllegalStateException();
						}
						Projectile.updateSourceEffect(projectile, quality2, 422727297 * projectile.speed, projectile.easingAlt, (byte) 5);
					} else if (existingProgress2 > quality2) {
						if (tick <= -930442024) {
							return;
						}
						Projectile.updateSourceEffect(projectile, quality2, -735160019 * projectile.moveSpeed, projectile.easing, (byte) 5);
					}
					// A playing loop is stepped; otherwise one is started at 0 when the id is at
					// least 0 and the level is above 0.
					if (null != projectile.sourceAnim) {
						Projectile.interpolateSourceEffect(projectile, (byte) 31);
					} else if (projectile.soundEffectId * -193794747 >= 0) {
						if (tick <= -930442024) {
							return;
						}
						if (quality2 > 0) {
							if (tick <= -930442024) {
								throw new IllegalStateException();
							}
							projectile.spawnSourceEffect(-193794747 * projectile.soundEffectId, 0, 2091568615);
						}
					}
					if (null != projectile.targetAnim) {
						if (tick <= -930442024) {
							throw new IllegalStateException();
						}
						projectile.updateTargetEffect(-119521503);
					} else if (null != projectile.backgroundSoundEffectIds) {
						if (tick <= -930442024) {
							return;
						}
						// The countdown drops by dt only while no background sound is playing.
						projectile.delayTicks -= -375062765 * dt;
						if (projectile.delayTicks * -1273978085 <= 0) {
							if (tick <= -930442024) {
								throw new IllegalStateException();
							}
							if (quality2 > 0) {
								if (tick <= -930442024) {
									throw new IllegalStateException();
								}
								projectile.spawnRandomEffect(projectile.backgroundSoundEffectIds, quality2, (byte) 30);
								Projectile.updateSourceEffect(projectile, quality2, 422727297 * projectile.speed, projectile.easingAlt, (byte) 5);
								projectile.updateTargetEffect(193816946);
							}
						}
					}
					return;
				}
			}
			// Reached when the setting is 0 or the sound is inaudible: both effects fade to 0 over
			// 150.
			projectile.setTarget(0, 150, Projectile.defaultEasing, 1847548905);
			Projectile.updateSourceEffect(projectile, 0, 150, Projectile.defaultEasing, (byte) 5);
			Projectile.interpolateSourceEffect(projectile, (byte) 31);
			projectile.updateTargetEffect(-1466811559);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.ah(" + ')');
		}
	}

	/**
	 * Hands each sound of every bucket to removeProjectile, which adds it to projectiles; this
	 * code stops no effect.
	 */
	static void releaseAll() {
		for (Bucket bucket : (Iterable<Bucket>) client.actors) {
			for (Projectile projectile = (Projectile) bucket.getSounds(-717071839).first(); projectile != null; projectile = (Projectile) bucket.getSounds(382214473).next()) {
				Projectile.removeProjectile(projectile, (byte) 52);
			}
		}
	}

	/**
	 * Another reload from the transformed definition with the same null fallback and the same
	 * needsUpdate rule.
	 */
	void loadDefinitionAlt() {
		int previousSoundId = soundEffectId * -193794747;
		ConfigType config2 = config.transform(1419711407);
		if (null != config2) {
			soundEffectId = (config2.ambientSoundId * 1904112351);
			targetDistance = Coordinate.tilesToLocal(-433959721 * config2.ambientSoundDistance, (byte) -5) * 1309330339;
			height = Coordinate.tilesToLocal(1024075307 * config2.ambientSoundFadeDistance, (byte) -84) * 1837146083;
			minDelay = 1842516487 * config2.ambientSoundMinDelay;
			maxDelay = config2.ambientSoundMaxDelay * -1858765253;
			backgroundSoundEffectIds = config2.ambientSoundIds;
			easingType = config2.ambientSoundEasing;
			easingAlt = config2.fadeInEasing;
			speed = -1431446497 * config2.fadeInDuration;
			easing = config2.fadeOutEasing;
			moveSpeed = -1672803623 * config2.fadeOutDuration;
			pathMode = config2.ambientSoundPathMode;
		} else {
			soundEffectId = -2003869069;
			targetDistance = 0;
			height = 0;
			minDelay = 0;
			maxDelay = 0;
			backgroundSoundEffectIds = null;
			easingType = ConfigType.DEFAULT_AMBIENT_EASING;
			easing = ConfigType.DEFAULT_FADE_OUT_EASING;
			moveSpeed = -1655091567;
			easingAlt = ConfigType.DEFAULT_FADE_IN_EASING;
			speed = -890305748;
			pathMode = PathMode.DEFAULT;
		}
		if (soundEffectId * -193794747 != previousSoundId) {
			needsUpdate = true;
		}
	}

	/**
	 * Inner radius in local units.
	 */
	int getHeightValue() {
		return -542007861 * height;
	}

	/**
	 * Another reload variant with the same fallback and the same needsUpdate rule.
	 */
	void loadDefinitionB() {
		int previousSoundId = soundEffectId * -193794747;
		ConfigType config2 = config.transform(2108848627);
		if (null != config2) {
			soundEffectId = (config2.ambientSoundId * -1259861810);
			targetDistance = Coordinate.tilesToLocal(-433959721 * config2.ambientSoundDistance, (byte) -56) * 456315521;
			height = Coordinate.tilesToLocal(1024075307 * config2.ambientSoundFadeDistance, (byte) 84) * -902943327;
			minDelay = 134955127 * config2.ambientSoundMinDelay;
			maxDelay = config2.ambientSoundMaxDelay * -1858765253;
			backgroundSoundEffectIds = config2.ambientSoundIds;
			easingType = config2.ambientSoundEasing;
			easingAlt = config2.fadeInEasing;
			speed = -1431446497 * config2.fadeInDuration;
			easing = config2.fadeOutEasing;
			moveSpeed = 1167451131 * config2.fadeOutDuration;
			pathMode = config2.ambientSoundPathMode;
		} else {
			soundEffectId = -2003869069;
			targetDistance = 0;
			height = 0;
			minDelay = 0;
			maxDelay = 0;
			backgroundSoundEffectIds = null;
			easingType = ConfigType.DEFAULT_AMBIENT_EASING;
			easing = ConfigType.DEFAULT_FADE_OUT_EASING;
			moveSpeed = -777590436;
			easingAlt = ConfigType.DEFAULT_FADE_IN_EASING;
			speed = -890305748;
			pathMode = PathMode.DEFAULT;
		}
		if (soundEffectId * -193794747 != previousSoundId) {
			needsUpdate = true;
		}
	}

	/**
	 * Another reload variant with the same fallback and the same needsUpdate rule.
	 */
	void loadDefinitionC() {
		int previousSoundId = soundEffectId * -193794747;
		ConfigType config2 = config.transform(1941978171);
		if (null != config2) {
			soundEffectId = (config2.ambientSoundId * -1278731617);
			targetDistance = Coordinate.tilesToLocal(-384394549 * config2.ambientSoundDistance, (byte) 100) * 2045515245;
			height = Coordinate.tilesToLocal(1024075307 * config2.ambientSoundFadeDistance, (byte) 4) * -1615435892;
			minDelay = -917052495 * config2.ambientSoundMinDelay;
			maxDelay = config2.ambientSoundMaxDelay * -1858765253;
			backgroundSoundEffectIds = config2.ambientSoundIds;
			easingType = config2.ambientSoundEasing;
			easingAlt = config2.fadeInEasing;
			speed = 1632091474 * config2.fadeInDuration;
			easing = config2.fadeOutEasing;
			moveSpeed = -1672803623 * config2.fadeOutDuration;
			pathMode = config2.ambientSoundPathMode;
		} else {
			soundEffectId = -2003869069;
			targetDistance = 0;
			height = 0;
			minDelay = 0;
			maxDelay = 0;
			backgroundSoundEffectIds = null;
			easingType = ConfigType.DEFAULT_AMBIENT_EASING;
			easing = ConfigType.DEFAULT_FADE_OUT_EASING;
			moveSpeed = -777590436;
			easingAlt = ConfigType.DEFAULT_FADE_IN_EASING;
			speed = -890305748;
			pathMode = PathMode.DEFAULT;
		}
		if (soundEffectId * -193794747 != previousSoundId) {
			needsUpdate = true;
		}
	}

	public String toStringBase() {
		return super.toString();
	}

	/**
	 * Stops and clears the looping effect if there is one.
	 */
	void clearSource() {
		if (sourceAnim != null) {
			Renderer.mixer.remove(sourceAnim);
			sourceAnim = null;
		}
	}

	/**
	 * Queues the sound in the shared projectiles list.
	 */
	public static void removeProjectile(Projectile projectile, byte ignored) {
		if (projectile == null) {
			projectile.removeSelfC(ignored);
			return;
		}
		try {
			Projectile.projectiles.add(projectile);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.aq(" + ')');
		}
	}

	/**
	 * Queues this sound in the shared projectiles list.
	 */
	void removeSelf() {
		Projectile.projectiles.add(this);
	}

	/**
	 * Same as clearSource.
	 */
	void clearSourceAlt() {
		if (sourceAnim != null) {
			Renderer.mixer.remove(sourceAnim);
			sourceAnim = null;
		}
	}

	/**
	 * Same as removeTargetEffect.
	 */
	void clearTargetEffectAlt() {
		if (targetAnim != null) {
			Renderer.mixer.remove(targetAnim);
			targetAnim = null;
		}
	}

	/**
	 * Stops only the looping effect; the background effect is left playing.
	 */
	public void clearAllEffects() {
		Projectile.clearSourceEffect(this, (byte) 11);
	}

	/**
	 * Volume of the effect, or 0 for null so that a missing effect compares as silent.
	 */
	static int getEffectTime(ActiveEffect effect) {
		return null != effect ? effect.getVolume() : 0;
	}

	void removeSelfAlt() {
		Projectile.projectiles.add(this);
	}

	/**
	 * Plane of the owning object.
	 */
	int getPlaneValue() {
		return plane * 1983883953;
	}

	/**
	 * Same stepping as advanceTargetEffect.
	 */
	void advanceTargetEffectAlt() {
		if (null != targetAnim) {
			int endValue = targetAnim.getVolume();
			long elapsed = Clock.now(-2016652214) - targetAnim.startTime;
			int start = targetAnim.startVolume;
			int target = targetAnim.targetVolume;
			EaseType ease = targetAnim.fadeEasing;
			int duration = targetAnim.fadeDuration;
			int clampedValue;
			if (target == endValue) {
				clampedValue = endValue;
			} else {
				int next;
				if (endValue > target) {
					next = target + (int) ((Interpolation.ease(elapsed, duration, ease, 132302505) - 1.0D) * (double) (target - start));
				} else {
					next = (int) ((double) (target - start) * Interpolation.ease(elapsed, duration, ease, 132302505)) + start;
				}
				clampedValue = next;
			}
			int volume = clampedValue;
			if (volume != endValue) {
				targetAnim.setVolume(volume);
			}
			if (!EffectHelper.isActive(targetAnim)) {
				targetAnim = null;
			}
		}
	}

	/**
	 * Plane of the owning object, as AmbientSoundEffect reports it.
	 */
	@Override
	public int getPlane() {
		return plane * 1983883953;
	}

	int getSoundEffectIdRaw() {
		return 1344936651 * soundEffectId;
	}

	/**
	 * Same value as getSoundEffectId.
	 */
	int getSoundEffectIdValue() {
		return -193794747 * soundEffectId;
	}

	/**
	 * Inner radius in local units.
	 */
	int getHeightRaw() {
		return -542007861 * height;
	}

	/**
	 * Same as releaseAll: queues each sound in every bucket.
	 */
	static void releaseAllProjectiles() {
		for (Bucket bucket : (Iterable<Bucket>) client.actors) {
			for (Projectile projectile = (Projectile) bucket.getSounds(-64859619).first(); projectile != null; projectile = (Projectile) bucket.getSounds(-945341782).next()) {
				Projectile.removeProjectile(projectile, (byte) 114);
			}
		}
	}

	/**
	 * Returns the inherited toString of the sound.
	 */
	public static String toStringOf(Projectile projectile) {
		if (projectile == null) {
			projectile.getPlaneValue();
		}
		return projectile.superToString();
	}

	/**
	 * Lower Y bound in local units.
	 */
	int getStartYValue() {
		return startY * 1035630049;
	}

	/**
	 * Static form of the looping fade restart, scaling radius by the move over the volume setting.
	 */
	public static void setSourceTargetStatic(Projectile projectile, int point, int radius, EaseType easeType) {
		if (projectile.sourceAnim != null && point != projectile.sourceAnim.targetVolume) {
			projectile.sourceAnim.startVolume = projectile.sourceAnim.getVolume();
			projectile.sourceAnim.startTime = Clock.now(-89978144);
			projectile.sourceAnim.targetVolume = point;
			ActiveEffect effect = projectile.sourceAnim;
			int distance = Math.abs(projectile.sourceAnim.startVolume - projectile.sourceAnim.targetVolume);
			int maxDistance = ClientConfig.preferences.getAmbientVolume((byte) 1);
			int range;
			if (distance >= maxDistance) {
				range = radius;
			} else {
				range = (int) ((float) radius * ((float) distance / (float) maxDistance));
			}
			effect.fadeDuration = range;
			projectile.sourceAnim.fadeEasing = easeType;
		}
	}

	/**
	 * Upper corner of the footprint on the active scene; with getMinPosition it bounds the area of
	 * the sound.
	 */
	@Override
	public LocalPoint getMaxPosition() {
		return new LocalPoint(endX * -1789251997, endY * 1747853221, Constants.activeScene.id * -29518925);
	}

	/**
	 * Main reload of the settings from the transformed definition, used by initialise; it resets
	 * to defaults when the transform yields null and raises needsUpdate when the looping id
	 * changes.
	 */
	void loadConfig(byte guard)
	{
		try
		{
			int previousSoundId = (soundEffectId * -193794747);
			ConfigType definition = config.transform(519219018);
			if (null != definition)
			{
				// A guard of 1 throws once a definition is found; initialise passes -31.
				if (guard == 1) {
					throw new IllegalStateException();
				}
				soundEffectId = (definition.ambientSoundId * -1278731617);
				// Radii go through tilesToLocal so they share units with the distances from
				// Geometry.distanceTo.
				targetDistance = Coordinate.tilesToLocal(-433959721 * definition.ambientSoundDistance, (byte) 13) * 1309330339;
				height = Coordinate.tilesToLocal(1024075307 * definition.ambientSoundFadeDistance, (byte) 60) * 1837146083;
				minDelay = -917052495 * definition.ambientSoundMinDelay;
				maxDelay = definition.ambientSoundMaxDelay * -1858765253;
				backgroundSoundEffectIds = definition.ambientSoundIds;
				easingType = definition.ambientSoundEasing;
				easingAlt = definition.fadeInEasing;
				speed = -1431446497 * definition.fadeInDuration;
				easing = definition.fadeOutEasing;
				moveSpeed = -1672803623 * definition.fadeOutDuration;
				pathMode = definition.ambientSoundPathMode;
			}
			else
			{
				soundEffectId = -2003869069;
				targetDistance = 0;
				height = 0;
				minDelay = 0;
				maxDelay = 0;
				backgroundSoundEffectIds = null;
				easingType = ConfigType.DEFAULT_AMBIENT_EASING;
				easing = ConfigType.DEFAULT_FADE_OUT_EASING;
				moveSpeed = -777590436;
				easingAlt = ConfigType.DEFAULT_FADE_IN_EASING;
				speed = -890305748;
				pathMode = PathMode.DEFAULT;
			}
			// Example: a transform to another variant with a new id sets needsUpdate, so the next
			// tick fades the old loop out before a new one starts; the same id keeps the loop
			// playing.
			if ((soundEffectId * -193794747) != previousSoundId) {
				needsUpdate = true;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ai(" + ')');
		}
	}

	/**
	 * Outer audible radius of the given sound in local units.
	 */
	public static int getTargetDistanceOf(Projectile projectile, int guard)
	{
		if (projectile == null) {
			projectile.getSoundEffectIdOf(guard);
		}
		try
		{
			return (1290125323 * projectile.targetDistance);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.at(" + ')');
		}
	}

	/**
	 * Outer audible radius in local units.
	 */
	int getTargetDistanceRaw()
	{
		return (1290125323 * targetDistance);
	}

	/**
	 * Outer audible radius in local units.
	 */
	int getTargetDistanceValue()
	{
		return (1290125323 * targetDistance);
	}

	/**
	 * Looks a config up by name in the store's entries.
	 */
	public static Config findByName(ConfigStore store, String name) {
		return store.entries.get(name);
	}

	/**
	 * Starts the looping sound soundId at the given volume and stores it as sourceAnim; callers
	 * pass 0 so it fades up, and unlike background sounds it is neither registered with
	 * ActiveEffect nor given a delay.
	 */
	void spawnSourceEffect(int soundId, int volume, int guard)
	{
		try
		{
			int kind = (TileFlags.archive.getFileCount(soundId, (byte) 44) - 1);
			ModelBuilder builder = ModelBuilder.load(TileFlags.archive, soundId, kind);
			if (builder != null)
			{
				// Calls in this class never pass -453512179, so these checks are not taken.
				if (guard == -453512179) {
					throw new IllegalStateException();
				}
				Model sound;
				if (0 == kind)
				{
					if (guard == -453512179) {
						throw new IllegalStateException();
					}
					sound = builder.resample(ClientConfig.preferences.getSampleRate(2101453844));
				}
				else
				{
					// Archive entries whose count gives a kind other than 0 or 1 play nothing.
					if (kind != 1) {
						return;
					}
					if (guard == -453512179) {
						return;
					}
					sound = builder.decode();
				}
				ActiveEffect effect = ActiveEffect.create(sound, 100, volume);
				// A null effect leaves sourceAnim null, so the next audible tick tries again.
				if (effect == null) {
					return;
				}
				// Loops -1 keeps the clip repeating, unlike loops 0 for background sounds.
				effect.setLoops(-1);
				Renderer.mixer.add(effect);
				sourceAnim = effect;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.aw(" + ')');
		}
	}

	/**
	 * Lower X bound in local units.
	 */
	int getStartXValue()
	{
		return (-1070128071 * startX);
	}

	public String toStringParent()
	{
		return super.toString();
	}

	// No supertype declares removeSelfD.
	public void removeSelfD()
	{
		super.unlink();
	}

	/**
	 * Queues this sound in the shared projectiles list.
	 */
	void removeSelfB()
	{
		Projectile.projectiles.add(this);
	}

	/**
	 * Restarts the fade of the background effect targetAnim, not of the looping one: start is the
	 * current level and the duration is scaled as in setTarget; nothing changes when no background
	 * effect plays or the target is unchanged.
	 */
	public static void updateSourceEffect(Projectile projectile, int volume, int duration, EaseType ease, byte guard)
	{
		if (projectile == null) {
			projectile.updateTargetAlt(volume, volume, ease, guard);
			return;
		}
		try
		{
			if (projectile.targetAnim != null)
			{
				// Every call in this class passes 5, so these throws are not taken.
				if (guard != 5) {
					throw new IllegalStateException();
				}
				if (projectile.targetAnim.targetVolume != volume)
				{
					if (guard != 5) {
						throw new IllegalStateException();
					}
					projectile.targetAnim.startVolume = projectile.targetAnim.getVolume();
					projectile.targetAnim.startTime = (Clock.now(1688269100));
					// The move is measured against the new volume before targetVolume is
					// overwritten below.
					int change = Math.abs(projectile.targetAnim.startVolume - volume);
					int maxVolume = ClientConfig.preferences.getAmbientVolume((byte) 1);
					int fadeTime;
					// Example: duration 200, setting 100, move 25 gives 200 × 0.25 = 50; a move of
					// the whole setting or more keeps 200.
					if (change >= maxVolume)
					{
						fadeTime = duration;
					}
					else
					{
						fadeTime = (int) (duration * ((float) change / maxVolume));
					}
					projectile.targetAnim.fadeDuration = (fadeTime);
					projectile.targetAnim.targetVolume = volume;
					projectile.targetAnim.fadeEasing = ease;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ad(" + ')');
		}
	}

	/**
	 * Builds the sound from an object placed at tile (tileX, tileY) on planeId, covering the tile
	 * corner up to tile plus size, with width and depth swapped for orientations 1 and 3.
	 */
	Projectile(int owner, int planeId, int tileX, int tileY, int orientation, ConfigType definition)
	{
		ownerIndex = (-976660201 * owner);
		plane = (-1215406511 * planeId);
		startX = (-2100196855 * (tileX << 7));
		startY = (1746177569 * (tileY << 7));
		// Footprint width and depth in tiles from the definition.
		int sizeX = (definition.sizeX * -1969198077);
		int sizeY = (definition.sizeY * -729016067);
		// rotated by a quarter turn: swap the footprint
		if ((orientation == 1) || (orientation == 3))
		{
			sizeX = (definition.sizeY * -729016067);
			sizeY = (definition.sizeX * -1969198077);
		}
		// Example: tileX 10 and width 2 give bounds 1280 and (10 + 2) << 7 = 1536.
		endX = (1584776011 * ((tileX + sizeX) << 7));
		endY = (136818733 * ((tileY + sizeY) << 7));
		soundEffectId = (2003869069 * (476209115 * definition.ambientSoundId));
		targetDistance = (1309330339 * ((definition.ambientSoundDistance * -433959721) << 7));
		// One tile less than the fade distance, clamped: a fade distance of 3 gives 2 << 7 = 256,
		// and 0 gives 0 rather than −128.
		height = (1837146083 * Math.max((1024075307 * definition.ambientSoundFadeDistance) - 1 << 7, 0));
		minDelay = (-898803475 * (-407948971 * definition.ambientSoundMinDelay));
		maxDelay = (-383031035 * (966061631 * definition.ambientSoundMaxDelay));
		backgroundSoundEffectIds = definition.ambientSoundIds;
		// Only definitions with transforms keep a reference for later reloads.
		if (definition.transforms != null) {
			config = definition;
		} else {
			config = null;
		}
		// Each instance with a background pool begins with its own random countdown between
		// minDelay and maxDelay.
		if (backgroundSoundEffectIds != null)
		{
			int min = (-2092776219 * minDelay);
			int max = (910293965 * maxDelay);
			delayTicks = (-375062765 * ((int) (Math.random() * (max - min)) + min));
		}
		easingType = definition.ambientSoundEasing;
		easingAlt = definition.fadeInEasing;
		speed = (-1606422143 * (-4498017 * definition.fadeInDuration));
		easing = definition.fadeOutEasing;
		moveSpeed = (-131440987 * (921983269 * definition.fadeOutDuration));
		pathMode = definition.ambientSoundPathMode;
	}

	static
	{
		// Default easing for fades to silence.
		defaultEasing = EaseType.DEFAULT;
	}

	/**
	 * Static form of spawnSourceEffect without the guard: looping clip, stored as sourceAnim.
	 */
	public static void spawnSource(Projectile projectile, int soundId, int volume)
	{
		if (projectile == null) {
			projectile.getSoundEffectIdOf(soundId);
		}
		int kind = (TileFlags.archive.getFileCount(soundId, (byte) 4) - 1);
		ModelBuilder builder = ModelBuilder.load(TileFlags.archive, soundId, kind);
		if (builder != null)
		{
			Model sound;
			if (0 == kind)
			{
				sound = builder.resample(ClientConfig.preferences.getSampleRate(1228176093));
			}
			else
			{
				if (kind != 1) {
					return;
				}
				sound = builder.decode();
			}
			ActiveEffect effect = ActiveEffect.create(sound, 100, volume);
			if (effect == null) {
				return;
			}
			effect.setLoops(-1);
			Renderer.mixer.add(effect);
			projectile.sourceAnim = effect;
		}
	}

	/**
	 * Redraws the minimap pixel buffer and icon list when the cached plane differs from the one
	 * last drawn; an unchanged plane does nothing.
	 */
	static final void rebuildSceneLighting(short guard)
	{
		try
		{
			if ((267563645 * Ordering.cachedData.plane) != (-728953125 * LightingCache.lastPlane))
			{
				// Guards of 255 or more make the method return or throw before any drawing
				// completes.
				if (guard >= 255) {
					return;
				}
				// Recorded first so the next call with the same plane does nothing.
				LightingCache.lastPlane = (-2024953977 * Ordering.cachedData.plane);
				int plane = (267563645 * Ordering.cachedData.plane);
				int[] pixels = LightingCache.minimap.pixels;
				int length = pixels.length;
				// The whole buffer is filled with 1 before tiles are drawn over it.
				for (int i = 0; i < length; i++) {
					pixels[i] = 1;
				}
				// Tiles 1 to 102 are drawn; offset falls by 2048 for each higher tileY and rises
				// by 4 for each tileX, so higher tileY lands earlier in the buffer.
				for (int tileY = 1; tileY < 103; tileY++)
				{
					int offset = (24628 + ((103 - tileY) * 2048));
					for (int tileX = 1; tileX < 103; tileX++)
					{
						// Tiles whose flags have neither 0x18 bit set are drawn on their own
						// plane, and tiles of the plane above are drawn where they carry 0x8;
						// plane 3 has no plane above.
						if (0 == (Ordering.cachedData.tileFlags[plane][tileX][tileY] & 0x18)) {
							Ordering.cachedData.scene.drawTile(pixels, offset, 512, plane, tileX, tileY);
						}
						if (plane < 3) {
							if (guard >= 255) {
								throw new IllegalStateException();
							}
							if (0 != (Ordering.cachedData.tileFlags[1 + plane][tileX][tileY] & 0x8)) {
								Ordering.cachedData.scene.drawTile(pixels, offset, 512, 1 + plane, tileX, tileY);
							}
						}
						offset += 4;
					}
				}
				// Each channel is 238 plus a random offset of −10 to 9, so 228 to 247;
				// outlineColor sets only bits 16 to 23.
				int color = (238 + (int) (Math.random() * 20.0D) - 10 << 16) + (238 + (int) (Math.random() * 20.0D) - 10 << 8) + (238 + (int) (Math.random() * 20.0D) - 10);
				int outlineColor = (238 + (int) (Math.random() * 20.0D) - 10 << 16);
				// Bound before the tile outlines are drawn into it.
				LightingCache.minimap.bind();
				for (int tileY = 1; tileY < 103; tileY++) {
					for (int tileX = 1; tileX < 103; tileX++)
					{
						if (0 == (Ordering.cachedData.tileFlags[plane][tileX][tileY] & 0x18)) {
							Renderer.drawMinimapTile(plane, tileX, tileY, color, outlineColor, 1410218033);
						}
						if (plane < 3) {
							if (guard >= 255) {
								throw new IllegalStateException();
							}
							if (0 != (Ordering.cachedData.tileFlags[plane + 1][tileX][tileY] & 0x8)) {
								if (guard >= 255) {
									throw new IllegalStateException();
								}
								Renderer.drawMinimapTile(plane + 1, tileX, tileY, color, outlineColor, 1000323450);
							}
						}
					}
				}
				// The icon list is rebuilt from empty for tiles 0 to 103 of the current plane.
				LightingCache.iconCount = 0;
				for (int tileX = 0; tileX < 104; tileX++) {
					for (int tileY = 0; tileY < 104; tileY++)
					{
						if (guard >= 255) {
							return;
						}
						long tag = Ordering.cachedData.scene.getGroundObjectTag(267563645 * Ordering.cachedData.plane, tileX, tileY);
						// A zero tag means no ground object on that tile.
						if (0L != tag)
						{
							if (guard >= 255) {
								throw new IllegalStateException();
							}
							int iconId = ObjectDefinitions.get(LongUtil.idFromTag(tag), 154228661).mapIconId * -610747083;
							// Only non-negative icon ids are looked up, and entries not marked
							// visible are skipped.
							if (iconId >= 0) {
								if (guard >= 255) {
									throw new IllegalStateException();
								}
								if (!(StateKind.lookupHa(iconId, (byte) 13).visible))
								{
									if (guard >= 255) {
										return;
									}
								}
								else
								{
									// Sprite and tile coordinates are stored at the same index
									// before the count advances.
									LightingCache.icons[LightingCache.iconCount * -357565655] = (StateKind.lookupHa(iconId, (byte) 22).getSprite(false, 475389597));
									LightingCache.iconX[-357565655 * LightingCache.iconCount] = tileX;
									LightingCache.iconY[-357565655 * LightingCache.iconCount] = tileY;
									LightingCache.iconCount += 1059377433;
								}
							}
						}
					}
				}
				// Shared cache refreshed after the minimap rebuild.
				InterpolatedValue.sharedCache.refresh(2121400821);
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ab(" + ')');
		}
	}

	/**
	 * Tests bit 21 of flags: 1 << 21 = 2097152 gives true, while a value without that bit gives
	 * false.
	 */
	public static boolean hasFlag(int flags, int guard)
	{
		try
		{
			boolean set;
			if (0 != (flags >> 21 & 0x1)) {
				// With the bit set, a guard of 548611423 or more throws instead of returning true.
				if (guard >= 548611423) {
					throw new IllegalStateException();
				}
				set = true;
			} else {
				set = false;
			}
			return (set);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.af(" + ')');
		}
	}

	/**
	 * Takes the branch structure of advanceProjectile with guard in the tick role; the fields it
	 * reads and writes at each step are those named in each call below.
	 */
	void advanceProjectileAlt(Actor actor, int plane, int x, int y, int cycles, int guard)
	{
		try
		{
			int maxVolume = ClientConfig.preferences.getAmbientVolume((byte) 1);
			if (needsUpdate) {
				if (guard <= -930442024) {
					throw new IllegalStateException();
				}
				setTarget(0, (speed * -735160019), easingType, 1898363635);
				Projectile.updateSourceEffect(this, 0, (-735160019 * delayTicks), easingType, (byte) 5);
				Projectile.interpolateSourceEffect(this, (byte) 8);
				releaseTargetEffect(-1609665521);
				if (ChatLineBufferImpl.getEntryCount(targetAnim, (byte) -127) == 0)
				{
					if (guard <= -930442024) {
						throw new IllegalStateException();
					}
					if (ChatLineBufferImpl.getEntryCount(sourceAnim, (byte) -126) == 0)
					{
						if (guard <= -930442024) {
							throw new IllegalStateException();
						}
						Projectile.clearSourceEffect(this, (byte) 14);
						updateTargetEffect(351244361);
						needsUpdate = false;
					}
				}
				return;
			}
			if (-1 == (-193794747 * moveSpeed))
			{
				if (guard <= -930442024) {
					throw new IllegalStateException();
				}
				if (backgroundSoundEffectIds == null)
				{
					if (guard <= -930442024) {
						throw new IllegalStateException();
					}
					return;
				}
			}
			Actor target = client.actors.get(startY * 1660513959, (byte) 38);
			if (0 != maxVolume)
			{
				if (guard <= -930442024) {
					return;
				}
				int ownerPlane = endY * 1983883953;
				PathMode mode = pathMode;
				boolean sameActor;
				if (actor == target)
				{
					if (guard <= -930442024) {
						return;
					}
					sameActor = true;
				}
				else
				{
					sameActor = false;
				}
				boolean audible;
				check:
				{
					// The audibility tests follow advanceProjectile: plane match for the owner,
					// then plane and id matches for any other listener.
					if (sameActor)
					{
						if (guard <= -930442024) {
							throw new IllegalStateException();
						}
						if (ownerPlane != plane)
						{
							if (guard <= -930442024) {
								throw new IllegalStateException();
							}
							audible = false;
							break check;
						}
					}
					else
					{
						if ((actor != null) && (actor.position.getBasePlane(-1617905895) != plane))
						{
							if (guard <= -930442024) {
								throw new IllegalStateException();
							}
							audible = false;
							break check;
						}
						if (null != target)
						{
							if (guard <= -930442024) {
								return;
							}
							if (target.position.getRenderPlane(-1191651618) != ownerPlane)
							{
								if (guard <= -930442024) {
									return;
								}
								audible = false;
								break check;
							}
						}
						int actorId = (actor == null ? plane : actor.getId((byte) 10));
						int targetId;
						if (target == null)
						{
							if (guard <= -930442024) {
								throw new IllegalStateException();
							}
							targetId = ownerPlane;
						}
						else
						{
							targetId = target.getId((byte) 10);
						}
						if (actorId != targetId)
						{
							if (guard <= -930442024) {
								throw new IllegalStateException();
							}
							audible = false;
							break check;
						}
					}
					// Mode switch as in advanceProjectile: 0 any, 1 owner only, 2 owner or no
					// owner actor.
					switch (-1836701467 * mode.type)
					{
						case 0:
							audible = true;
							break;
						case 1:
							audible = sameActor;
							break;
						case 2:
							boolean nearTarget;
							if (target != actor)
							{
								if (guard <= -930442024) {
									return;
								}
								if (target != null)
								{
									nearTarget = false;
								}
								else
								{
									if (guard <= -930442024) {
										throw new IllegalStateException();
									}
									nearTarget = true;
								}
							}
							else
							{
								nearTarget = true;
							}
							audible = nearTarget;
							break;
						default:
							audible = false;
					}
				}
				if (audible)
				{
					if (guard <= -930442024) {
						throw new IllegalStateException();
					}
					Projectile.interpolateSourceEffect(this, (byte) 118);
					updateTargetEffect(-1717067113);
					int distance = Geometry.distanceTo(x, y, this, (byte) -56);
					double factor;
					if (minDelay * -542007861 < (1290125323 * soundEffectId))
					{
						if (guard <= -930442024) {
							return;
						}
						int remaining = (maxDelay * 1290125323 - distance);
						int range = (1290125323 * soundEffectId - delayTicks * -542007861);
						double eased = Interpolation.ease(remaining, range, easingAlt, 132302505);
						factor = eased;
					}
					else
					{
						factor = 1.0D;
					}
                    final double v = maxVolume * factor;
					int volume = (int) v;
					int sourceVolume = ChatLineBufferImpl.getEntryCount(sourceAnim, (byte) -117);
					int targetVolume = ChatLineBufferImpl.getEntryCount(targetAnim, (byte) -83);
					if (sourceVolume < volume)
					{
						if (guard <= -930442024) {
							return;
						}
						setTarget(volume, (minDelay * 422727297), easingType, 1882322236);
					}
					else if (sourceVolume > volume)
					{
						if (guard <= -930442024) {
							throw new IllegalStateException();
						}
						setTarget(volume, (-735160019 * minDelay), easingType, 1883748036);
					}
					if (targetVolume < volume)
					{
						if (guard <= -930442024) {
							throw new IllegalStateException();
						}
						Projectile.updateSourceEffect(this, volume, 422727297 * maxDelay, easing, (byte) 5);
					}
					else if (targetVolume > volume)
					{
						if (guard <= -930442024) {
							return;
						}
						Projectile.updateSourceEffect(this, volume, -735160019 * targetDistance, easingType, (byte) 5);
					}
					if (null != targetAnim)
					{
						Projectile.interpolateSourceEffect(this, (byte) 31);
					}
					else if (targetDistance * -193794747 >= 0)
					{
						if (guard <= -930442024) {
							return;
						}
						if (volume > 0)
						{
							if (guard <= -930442024) {
								throw new IllegalStateException();
							}
							spawnSourceEffect(-193794747 * targetDistance, 0, 2091568615);
						}
					}
					if (null != targetAnim)
					{
						if (guard <= -930442024) {
							throw new IllegalStateException();
						}
						updateTargetEffect(-119521503);
					}
					else if (null != backgroundSoundEffectIds)
					{
						if (guard <= -930442024) {
							return;
						}
						speed = (minDelay - -375062765 * cycles);
						if (speed * -1273978085 <= 0)
						{
							if (guard <= -930442024) {
								throw new IllegalStateException();
							}
							if (volume > 0)
							{
								if (guard <= -930442024) {
									throw new IllegalStateException();
								}
								spawnRandomEffect(backgroundSoundEffectIds, volume, (byte) 30);
								Projectile.updateSourceEffect(this, volume, 422727297 * soundEffectId, easingType, (byte) 5);
								releaseTargetEffect(193816946);
							}
						}
					}
					return;
				}
			}
			// Muted or inaudible: fades to 0 over 150 with the default easing.
			setTarget(0, 150, defaultEasing, 1847548905);
			Projectile.updateSourceEffect(this, 0, 150, defaultEasing, (byte) 5);
			Projectile.interpolateSourceEffect(this, (byte) 31);
			releaseTargetEffect(-1466811559);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ah(" + ')');
		}
	}

	/**
	 * Fade-restart routine with the guard rule of updateSourceEffect: once sourceAnim is present,
	 * a guard other than 5 throws.
	 */
	void updateTargetAlt(int volume, int duration, EaseType ease, byte guard)
	{
		try
		{
			if (sourceAnim != null)
			{
				if (guard != 5) {
					throw new IllegalStateException();
				}
				if (targetAnim.targetVolume != volume)
				{
					if (guard != 5) {
						throw new IllegalStateException();
					}
					targetAnim.startVolume = targetAnim.getLevel();
					sourceAnim.startTime = (Clock.now(1688269100));
					int change = Math.abs(sourceAnim.targetVolume - volume);
					int maxVolume = ClientConfig.preferences.getAmbientVolume((byte) 1);
					int fadeTime;
					if (change >= maxVolume)
					{
						fadeTime = duration;
					}
					else
					{
						fadeTime = (int) (duration * ((float) change / maxVolume));
					}
					sourceAnim.startVolume = (fadeTime);
					targetAnim.startVolume = volume;
					targetAnim.fadeEasing = ease;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ad(" + ')');
		}
	}

	/**
	 * Looping sound id; the update methods treat -1 as no loop and start a loop only for ids of 0
	 * or more.
	 */
	@Override
	public int getSoundEffectId()
	{
		return (-193794747 * soundEffectId);
	}

	/**
	 * Lower corner of the footprint on the active scene.
	 */
	@Override
	public LocalPoint getMinPosition()
	{
		return new LocalPoint((-1070128071 * startX), (1035630049 * startY), (-29518925 * Constants.activeScene.id));
	}

	/**
	 * Once targetAnim is present, guards of 2 or less throw.
	 */
	void interpolateTargetEffect(byte guard)
	{
		try
		{
			if (null != targetAnim)
			{
				if (guard <= 2) {
					throw new IllegalStateException();
				}
				int gain = targetAnim.getGain();
				long elapsed = (Clock.now(112204817) - targetAnim.startTime);
				int sourceDuration = sourceAnim.fadeDuration;
				int targetDuration = targetAnim.fadeDuration;
				EaseType ease = sourceAnim.fadeEasing;
				int sourceTarget = sourceAnim.targetVolume;
				int value;
				if (targetDuration == gain)
				{
					if (guard <= 2) {
						throw new IllegalStateException();
					}
					value = gain;
				}
				else
				{
					int next;
					if (gain > targetDuration)
					{
						if (guard <= 2) {
							throw new IllegalStateException();
						}
						next = ((int) ((sourceDuration - targetDuration) * (1.0D - Interpolation.ease(elapsed, sourceTarget, ease, 132302505))) + targetDuration);
					}
					else
					{
						next = (int) ((targetDuration - sourceDuration) * Interpolation.ease(elapsed, sourceTarget, ease, 132302505)) + sourceDuration;
					}
					value = next;
				}
				int result = value;
				if (result != gain)
				{
					if (guard <= 2) {
						throw new IllegalStateException();
					}
					sourceAnim.setLoops(result);
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ay(" + ')');
		}
	}

	/**
	 * Once sourceAnim is present, guards of 2 or less throw.
	 */
	void interpolateSourceLevel(byte guard)
	{
		try
		{
			if (null != sourceAnim)
			{
				if (guard <= 2) {
					throw new IllegalStateException();
				}
				int level = sourceAnim.getLevel();
				long elapsed = (Clock.now(112204817) - targetAnim.startTime);
				int duration = sourceAnim.fadeDuration;
				int start = sourceAnim.startVolume;
				EaseType ease = sourceAnim.fadeEasing;
				int target = targetAnim.targetVolume;
				int value;
				if (start == level)
				{
					if (guard <= 2) {
						throw new IllegalStateException();
					}
					value = level;
				}
				else
				{
					int next;
					if (level > start)
					{
						if (guard <= 2) {
							throw new IllegalStateException();
						}
						next = ((int) ((duration - start) * (1.0D - Interpolation.ease(elapsed, target, ease, 132302505))) + start);
					}
					else
					{
						next = (int) ((start - duration) * Interpolation.ease(elapsed, target, ease, 132302505)) + duration;
					}
					value = next;
				}
				int result = value;
				if (result != level)
				{
					if (guard <= 2) {
						throw new IllegalStateException();
					}
					targetAnim.setLevel(result);
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.ay(" + ')');
		}
	}

	/**
	 * Static form of loadConfig without the guard: reads the transformed definition or resets it,
	 * and raises needsUpdate when the looping id changes.
	 */
	public static void reloadDefinition(Projectile projectile)
	{
		if (projectile == null) {
			projectile.loadDefinitionD();
		}
		int previousSoundId = (projectile.soundEffectId * -193794747);
		ConfigType definition = projectile.config.transform(1164509382);
		if (null != definition)
		{
			projectile.soundEffectId = (definition.ambientSoundId * -1278731617);
			projectile.targetDistance = Coordinate.tilesToLocal(-433959721 * definition.ambientSoundDistance, (byte) 55) * 1309330339;
			projectile.height = Coordinate.tilesToLocal(1024075307 * definition.ambientSoundFadeDistance, (byte) -40) * 1837146083;
			projectile.minDelay = -917052495 * definition.ambientSoundMinDelay;
			projectile.maxDelay = definition.ambientSoundMaxDelay * -1858765253;
			projectile.backgroundSoundEffectIds = definition.ambientSoundIds;
			projectile.easingType = definition.ambientSoundEasing;
			projectile.easingAlt = definition.fadeInEasing;
			projectile.speed = -1431446497 * definition.fadeInDuration;
			projectile.easing = definition.fadeOutEasing;
			projectile.moveSpeed = -1672803623 * definition.fadeOutDuration;
			projectile.pathMode = definition.ambientSoundPathMode;
		}
		else
		{
			projectile.soundEffectId = -2003869069;
			projectile.targetDistance = 0;
			projectile.height = 0;
			projectile.minDelay = 0;
			projectile.maxDelay = 0;
			projectile.backgroundSoundEffectIds = null;
			projectile.easingType = ConfigType.DEFAULT_AMBIENT_EASING;
			projectile.easing = ConfigType.DEFAULT_FADE_OUT_EASING;
			projectile.moveSpeed = -777590436;
			projectile.easingAlt = ConfigType.DEFAULT_FADE_IN_EASING;
			projectile.speed = -890305748;
			projectile.pathMode = PathMode.DEFAULT;
		}
		if ((projectile.soundEffectId * -193794747) != previousSoundId) {
			projectile.needsUpdate = true;
		}
	}

	int getEndXValue(int guard)
	{
		try
		{
			return (endX * 1035630049);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.an(" + ')');
		}
	}

	int getSoundEffectIdOf(int guard)
	{
		try
		{
			return (1290125323 * soundEffectId);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.at(" + ')');
		}
	}

	/**
	 * Guarded form of removeSelf that queues this sound in projectiles.
	 */
	void removeSelfC(byte guard)
	{
		try
		{
			Projectile.projectiles.add(this);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.aq(" + ')');
		}
	}

	/**
	 * Per-tick routine shaped like updateProjectile, with the fields named in each call below.
	 */
	void updateFromTarget(Actor actor, int plane, int x, int y, int cycles)
	{
		int maxVolume = ClientConfig.preferences.getAmbientVolume((byte) 1);
		if (needsUpdate) {
			setTarget(0, (delayTicks * 2079402546), easingAlt, 2027231809);
			Projectile.updateSourceEffect(this, 0, (1854211605 * targetDistance), easingAlt, (byte) 5);
			Projectile.interpolateSourceEffect(this, (byte) 51);
			releaseTargetEffect(-118185038);
			if ((ChatLineBufferImpl.getEntryCount(sourceAnim, (byte) -27) == 0) && (ChatLineBufferImpl.getEntryCount(targetAnim, (byte) -61) == 0))
			{
				Projectile.clearSourceEffect(this, (byte) -40);
				releaseTargetEffect(351244361);
				needsUpdate = false;
			}
		}
		else
		{
			if ((-1 != (-2109439267 * speed)) || (backgroundSoundEffectIds != null)) {
				Actor target = client.actors.get(ownerIndex * 1660513959, (byte) 55);
				if (0 != maxVolume)
				{
					int ownerPlane = ownerIndex * -25808399;
					PathMode mode = pathMode;
					boolean sameActor = (actor == target);
					boolean audible;
					// Same plane and id tests as updateProjectile before the path-mode switch.
					if (sameActor && (ownerPlane != plane))
					{
						audible = false;
					}
					else if (!sameActor && (actor != null) && (actor.position.getPlane(-1898600307) != plane))
					{
						audible = false;
					}
					else if (!sameActor && (null != target) && (target.position.getRenderPlane(-1239418797) != ownerPlane))
					{
						audible = false;
					}
					else if (!sameActor && ((actor == null ? plane : actor.getId((byte) 10)) != (target == null ? ownerPlane : target.getId((byte) 10))))
					{
						audible = false;
					}
					else
					{
						switch (-1836701467 * mode.type)
						{
							case 0:
								audible = true;
								break;
							case 1:
								audible = sameActor;
								break;
							case 2:
								audible = ((target == actor) || (target == null));
								break;
							default:
								audible = false;
						}
					}
					if (audible) {
						Projectile.interpolateSourceEffect(this, (byte) 93);
						releaseTargetEffect(538996877);
						int distance = Geometry.distanceTo(x, y, this, (byte) -18);
						double factor;
						if (delayTicks * -542007861 < (1290125323 * targetDistance))
						{
							int remaining = (delayTicks * 1290125323 - distance);
							int range = (1290125323 * moveSpeed - moveSpeed * -542007861);
							double eased = Interpolation.ease(remaining, range, easingType, 132302505);
							factor = eased;
						}
						else
						{
							factor = 1.0D;
						}
                        final double v = maxVolume * factor;
						int volume = (int) v;
						int sourceVolume = ChatLineBufferImpl.getEntryCount(sourceAnim, (byte) -21);
						int targetVolume = ChatLineBufferImpl.getEntryCount(targetAnim, (byte) -111);
						if (sourceVolume < volume) {
							setTarget(volume, (moveSpeed * 872382422), easingType, 1953197863);
						} else if (sourceVolume > volume) {
							setTarget(volume, (-735160019 * speed), easingAlt, 1685910637);
						}
						if (targetVolume < volume) {
							Projectile.updateSourceEffect(this, volume, 422727297 * height, easingType, (byte) 5);
						} else if (targetVolume > volume) {
							Projectile.updateSourceEffect(this, volume, -735160019 * height, easing, (byte) 5);
						}
						if (null != sourceAnim) {
							Projectile.interpolateSourceEffect(this, (byte) 110);
						} else if ((1485275774 * maxDelay >= 0) && (volume > 0)) {
							spawnSourceEffect(-639259102 * maxDelay, 0, 603011321);
						}
						if (null != sourceAnim) {
							releaseTargetEffect(-1742181150);
						} else if (null != backgroundSoundEffectIds) {
							minDelay = (maxDelay - -375062765 * cycles);
							if ((minDelay * -1273978085 <= 0) && (volume > 0)) {
								spawnRandomEffect(backgroundSoundEffectIds, volume, (byte) -9);
								Projectile.updateSourceEffect(this, volume, 422727297 * maxDelay, easingType, (byte) 5);
								releaseTargetEffect(-1136533511);
							}
						}
						return;
					}
				}
				// Muted or inaudible: both fades go to 0 over 150.
				setTarget(0, 150, defaultEasing, 1949242283);
				Projectile.updateSourceEffect(this, 0, 150, defaultEasing, (byte) 5);
				Projectile.interpolateSourceEffect(this, (byte) 55);
				updateTargetEffect(1258324578);
			}
		}
	}

	/**
	 * Reload routine that raises needsUpdate when delayTicks, as read before and after, changes.
	 */
	void loadDefinitionD()
	{
		int previousDelay = (delayTicks * -193794747);
		ConfigType definition = config.transform(1164509382);
		if (null != definition)
		{
			maxDelay = (definition.ambientSoundMinDelay * -1278731617);
			height = Coordinate.tilesToLocal(-433959721 * definition.ambientSoundDistance, (byte) 55) * 1309330339;
			maxDelay = Coordinate.tilesToLocal(1024075307 * definition.ambientSoundRetain, (byte) -40) * 1837146083;
			soundEffectId = -917052495 * definition.ambientSoundVariant;
			minDelay = definition.ambientSoundRetain * -1858765253;
			backgroundSoundEffectIds = definition.ambientSoundIds;
			easingType = definition.fadeInEasing;
			easingType = definition.fadeInEasing;
			delayTicks = -1431446497 * definition.fadeDelay;
			easing = definition.ambientSoundEasing;
			moveSpeed = -1672803623 * definition.fadeRate;
			pathMode = definition.ambientSoundPathMode;
		}
		else
		{
			height = -2003869069;
			targetDistance = 0;
			minDelay = 0;
			delayTicks = 0;
			maxDelay = 0;
			backgroundSoundEffectIds = null;
			easingType = ConfigType.DEFAULT_FADE_OUT_EASING;
			easing = ConfigType.DEFAULT_AMBIENT_EASING;
			targetDistance = -777590436;
			easing = ConfigType.DEFAULT_FADE_IN_EASING;
			soundEffectId = -890305748;
			pathMode = PathMode.DEFAULT;
		}
		if ((delayTicks * -193794747) != previousDelay) {
			needsUpdate = true;
		}
	}

	/**
	 * Puts this sound into projectiles through insert rather than add.
	 */
	void requeue()
	{
		Projectile.projectiles.insert(this);
	}

	/**
	 * Returns the lower Y bound, the same as getStartY.
	 */
	public static int getPlaneOf(Projectile projectile, int guard)
	{
		if (projectile == null) {
			return projectile.getEndXValue(guard);
		}
		try
		{
			return (projectile.startY * 1035630049);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.an(" + ')');
		}
	}

	int getOwnerIndexValue(int guard)
	{
		try
		{
			return (-1070128071 * ownerIndex);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "cd.az(" + ')');
		}
	}

	/**
	 * Gives toStringOf access to the inherited toString.
	 */
	private String superToString()
	{
		return super.toString();
	}
}
