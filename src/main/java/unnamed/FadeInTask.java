/*
 * Raises one MidiTrackRequest's volume step by step toward its priority level and pushes each new
 * value to its synth. The constructor picks the target by index from PendingQueue.pending or
 * PendingQueue.active. execute, tick, update, process and run each perform one step. They return
 * false while the fade continues and true when it is done, so the caller repeats a method until it
 * returns true. The request's fading flag is set during the fade and cleared when the level is
 * reached or playback stops.
 */
package unnamed;

public class FadeInTask extends RequestTask {
  /**
   * Stored scaled in the constructor and read scaled in each step; the step size is the priority
   * level divided by this value.
   */
  int duration;
  /**
   * Null when the index is negative or out of range; every step then returns true at once.
   */
  MidiTrackRequest target;

  @Override
  public boolean execute(){
	    if(this.target != null && null != this.target.soundSource) {
	        this.target.fading = true;

	        try {
	            // The fade continues only while the volume is below the level and the sequence
	            // still plays. If playback stops, the fade ends without reaching the level.
	            if(this.target.volume < (float)(-2128227441 * this.target.priority) && this.target.soundSource.isSequencePlaying(392516210)) {
	                // A zero duration gives a step of 0, and the next line then jumps straight to
	                // the level. For example, level 100 with duration 4 adds 25 per call and
	                // reaches 100 on the fourth call. Duration 3 adds about 33.3 per call, and the
	                // fourth call is clamped to 100.
	                float e = 0 == -123391899 * this.duration?(float)(-123391899 * this.duration):(float)(-2128227441 * this.target.priority) / (float)(-123391899 * this.duration);
	                this.target.volume += e == 0.0F?(float)(-2128227441 * this.target.priority):e;
	                // This clamp keeps a step that passes the level from overshooting it.
	                if(this.target.volume > (float)(-2128227441 * this.target.priority)) {
	                    this.target.volume = (float)(-2128227441 * this.target.priority);
	                }

	                // The float volume is truncated to an int for the synth.
	                MidiSynth.setVolumeStatic(this.target.soundSource, (int)this.target.volume, (byte) -7);
	                return false;
	            }
	        } catch (Exception ex) {
	            this.onError(ex.getMessage(), 1540446769);
	            return true;
	        }

	        this.target.fading = false;
	    }

	    return true;
   }
  
  /**
   * A negative index leaves no target and a duration of 0. usePending picks which queue the index
   * refers to. An index past the end of that queue also leaves no target, but the duration is
   * still stored.
   */
  public FadeInTask(RequestTask parent, int index, boolean usePending, int duration) {
      super(parent);
      this.target = null;
      this.duration = 0;
      this.name = "FadeInTask";
      if(index < 0) {
          ;
      } else {
          if(usePending && index < PendingQueue.pending.size()) {
              this.target = PendingQueue.pending.get(index);
          } else if(!usePending && index < PendingQueue.active.size()) {
              this.target = PendingQueue.active.get(index);
          }

          this.duration = duration * 2045903213;
      }

  }	
  
  @Override
  public boolean tick(){
	    if(this.target != null && null != this.target.soundSource) {
	        // Same single fade step as execute.
	        target.fading = true;

	        try {
	            if(target.volume < (float) ( target.priority * -2128227441) && target.soundSource.isSequencePlaying(1907552051)) {
	                float e = 0 == -123391899 * duration?(float)(-123391899 * duration):(float)(-2128227441 * target.priority) / (float)(-123391899 * duration);
	                target.volume += e == 0.0F?(float)(-2128227441 * target.priority):e;
	                if(target.volume > (float)(-2128227441 * target.priority)) {
	                    target.volume = (float)(-2128227441 * target.priority);
	                }

	                MidiSynth.setVolumeStatic(target.soundSource, (int) target.volume, (byte) -122);
	                return false;
	            }
	        } catch (Exception ex) {
	            this.onError(ex.getMessage(), 800723225);
	            return true;
	        }

	        target.fading = false;
	    }

	    return true;
 }
  
  
  @Override
  public boolean update(){
	    // Same single fade step as execute.
	    if(this.target != null && null != this.target.soundSource) {
	        this.target.fading = true;

	        try {
	            if(this.target.volume < (float)(-2128227441 * this.target.priority) && this.target.soundSource.isSequencePlaying(1520626139)) {
	                float e = 0 == -123391899 * this.duration?(float)(-123391899 * this.duration):(float)(-2128227441 * this.target.priority) / (float)(-123391899 * this.duration);
	                this.target.volume += e == 0.0F?(float)(-2128227441 * this.target.priority):e;
	                if(this.target.volume > (float)(-2128227441 * this.target.priority)) {
	                    this.target.volume = (float)(-2128227441 * this.target.priority);
	                }

	                MidiSynth.setVolumeStatic(this.target.soundSource, (int)this.target.volume, (byte)-97);
	                return false;
	            }
	        } catch (Exception ex) {
	            this.onError(ex.getMessage(), 495494586);
	            return true;
	        }

	        this.target.fading = false;
	    }

	    return true;
 }
  
  @Override
  public boolean process(){
	    // Same single fade step as execute.
	    if(this.target != null && null != this.target.soundSource) {
	        target.fading = true;

	        try {
	            if(target.volume < (float) ( target.priority * -2128227441) && target.soundSource.isSequencePlaying(2119773060)) {
	                float e = 0 == -123391899 * duration?(float)(-123391899 * duration):(float)(-2128227441 * target.priority) / (float)(-123391899 * duration);
	                target.volume += e == 0.0F?(float) ( target.priority * -2128227441):e;
	                if(target.volume > (float)(-2128227441 * target.priority)) {
	                    target.volume = (float)(-2128227441 * target.priority);
	                }

	                MidiSynth.setVolumeStatic(target.soundSource, (int)target.volume, (byte) -15);
	                return false;
	            }
	        } catch (Exception ex) {
	            this.onError(ex.getMessage(), 1549926486);
	            return true;
	        }

	        target.fading = false;
	    }

	    return true;
}
  
  @Override
  public boolean run(int mode) {
      try {
          if(this.target != null) {
        	  if (mode >= -1212905361)
        	  throw new IllegalStateException();
              if(null != this.target.soundSource) {
                  this.target.fading = true;

                  try {
                      if(this.target.volume < (float)(-2128227441 * this.target.priority)) {
                    	  if (mode >= -1212905361)
                    	  throw new IllegalStateException();
                          if(this.target.soundSource.isSequencePlaying(653747010)) {
                        	  if (mode >= -1212905361)
                        	  throw new IllegalStateException();
                              float step = 0 == -123391899 * this.duration?(float)(-123391899 * this.duration):(float)(-2128227441 * this.target.priority) / (float)(-123391899 * this.duration);
                              MidiTrackRequest request = this.target;
                              request.volume += step == 0.0F?(float)(-2128227441 * this.target.priority):step;
                              if(this.target.volume > (float)(-2128227441 * this.target.priority)) {
                            	  if (mode >= -1212905361)
                            	  throw new IllegalStateException();
                                  this.target.volume = (float)(-2128227441 * this.target.priority);
                              }

                              MidiSynth.setVolumeStatic(this.target.soundSource, (int)this.target.volume, (byte) -106);
                              return false;
                          }
                      }
                  } catch (Exception ex) {
                      this.onError(ex.getMessage(), 593825504);
                      return true;
                  }

                  this.target.fading = false;
                  return true;
              }
              
              // Reached when the target has no synth; with a valid mode it returns true.
              if (mode >= -1212905361)
              throw new IllegalStateException();
          }

          return true;
      } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "sr.ac(" + ')');
      }
  }
}
