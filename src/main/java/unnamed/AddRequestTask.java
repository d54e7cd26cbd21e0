/*
 * Moves queued MIDI track requests from PendingQueue.pending into PendingQueue.active and gives
 * each one a MidiSynth chosen from PendingQueue.jobs. The chosen synth is normally the one with
 * the smallest scaled outputOffset, but a synth whose volume is 0 while its sequence still plays
 * takes the place of the current pick whenever the scan reaches it. The chosen synth gets a fixed
 * step added to outputOffset, the same step ClearRequestTask later subtracts. A synth that was
 * muted but still playing is also stopped, its samples are disposed and its volume is set to 0.
 * The overridden entry points all drain the pending queue in one call and return true. The file
 * also holds static helpers for interpolating an actor's scene position and filtering '#'-prefixed
 * strings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class AddRequestTask extends RequestTask {
	
	static final int MAX_PRIORITY_SLOT = 101;
	public static final int TASK_TYPE = 1;
	
	public static int readSize(WorldEntity entity){
		// Only delegates to the entity's stream with a fixed byte argument; the entity and its
		// stream must be non-null.
		return entity.stream.readSize((byte) 11);
	}	
	
	/**
	 * Scans every non-null synth in order. A later synth replaces the pick when its scaled offset
	 * is strictly smaller, so on ties the earlier synth stays. It also replaces the pick when it
	 * is muted but playing, even if its offset is larger. For example, scaled offsets 3, 1, 2 give
	 * the second synth. A later synth with a smaller offset can still take over from a muted one.
	 * Returns null when jobs holds no non-null entry.
	 */
	MidiSynth takeNextJob(){
		MidiSynth candidate = null;
        
        for( MidiSynth synth: PendingQueue.jobs){
        	if ( null != synth){
        		if ((null == candidate) || (candidate.outputOffset * 561450149 > synth.outputOffset * 561450149) || ((0 == synth.getVolume((byte) 113)) && synth.isSequencePlaying(-254716971))){
        			candidate = synth;
        		}
        	}
        }

        if (null != candidate){
        	// Reserves the pick by adding the step; each further assignment of the same synth adds
        	// it again.
        	candidate.outputOffset += 1365900077;
        	// A muted synth that still plays is reset before reuse, so the new request starts from
        	// a stopped, silent synth.
        	if (0 == candidate.getVolume((byte) 84) && candidate.isSequencePlaying(1057512664)){
        		MidiSynth.stopPlayback(candidate, (byte) 33);
        		candidate.disposeAllSamples(-987854523);
                MidiSynth.setVolumeStatic(candidate, 0, (byte) -108);
        	}
        	
        }
        return candidate;
	}

	/**
	 * Does the same selection and reservation as takeNextJob. A null instance returns null at once
	 * without touching the queue; otherwise the instance is not read.
	 */
	public static MidiSynth takeNextJobStatic(AddRequestTask instance){
		if (instance == null){
			return null;
		}
		MidiSynth candidate = null;
        
        for( MidiSynth synth: PendingQueue.jobs){
        	if ( null != synth){
        		if ((null == candidate) || 561450149 * candidate.outputOffset > 561450149 * synth.outputOffset || 0 == synth.getVolume((byte) 102) && synth.isSequencePlaying(-282940960)){
        			candidate = synth;
        		}
        	}
        }

        if (null != candidate){
        	candidate.outputOffset += 1365900077;
        	if (0 == candidate.getVolume((byte) 98) && candidate.isSequencePlaying(974357441)){
        		MidiSynth.stopPlayback(candidate, (byte) 55);
        		candidate.disposeAllSamples(-1597120608);
                MidiSynth.setVolumeStatic(candidate, 0, (byte) -82);
        	}
        	
        }
        return candidate;		
		
		
	}
	
	public AddRequestTask(RequestTask next) {
		super(next);
		name = "AddRequestTask";
	}
	
	// Picks the least used synth, or a muted one that is still playing, and reserves it.
	MidiSynth selectNextJob(short guard){
		try {
		MidiSynth candidate = null;
        
		// A raw Iterator is used, so each element is cast to MidiTrackRequest's sound type by hand
		// below.
		Iterator iterator = PendingQueue.jobs.iterator();
        
        while(iterator.hasNext()) {
        	// Every check requires guard to be 160. Any other value throws IllegalStateException,
        	// which the catch below wraps, as soon as the loop runs once. With an empty jobs list
        	// and no pick, no check is reached.
        	if (guard != 160)
           throw new IllegalStateException();
           MidiSynth r = (MidiSynth)iterator.next();
           if(null != r) {
        	   if (guard != 160)
        	   throw new IllegalStateException();
               // This is the inverse of takeNextJob's test. If the current pick's offset is not
               // larger, the synth is skipped unless it is muted and playing. The result is the
               // same choice as takeNextJob.
               if(candidate != null && 561450149 * candidate.outputOffset <= 561450149 * r.outputOffset) {
            	   if (guard != 160)
            	   throw new IllegalStateException();
            	   if ((0 != r.getVolume((byte) 113)) || !r.isSequencePlaying(2062794828)){
            		   continue;
            	   }
            	   if (guard != 160)
                   throw new IllegalStateException();
               }

               candidate = r;
           }
        }
        
        if(null != candidate) {
        	if (guard != 160)
            throw new IllegalStateException();
            candidate.outputOffset += 1365900077;
            if(0 == candidate.getVolume((byte) 124)) {
            	if (guard != 160)
                throw new IllegalStateException();
                if(candidate.isSequencePlaying(-22435868)) {
                	if (guard != 160)
                    throw new IllegalStateException();
                    MidiSynth.stopPlayback(candidate, (byte) 63);
                    candidate.disposeAllSamples(-583828052);
                    MidiSynth.setVolumeStatic(candidate, 0, (byte) -97);
                }
            }
        }
        
        return candidate;
		} catch (RuntimeException e) {
	            // Any runtime failure, including a guard mismatch, leaves through ErrorWrapper
	            // with this method's tag.
	            throw ErrorWrapper.wrap(e, "sm.ax(" + ')');
	        }
	}
	
	@Override
	public boolean execute(){
		 while(!PendingQueue.pending.isEmpty()){
			 
			 MidiTrackRequest r = PendingQueue.pending.peek();
			 if((r == null)){
				 PendingQueue.pending.pop();
				 continue;
			 }
			 r.soundSource = selectNextJob((short) 160);
			 PendingQueue.active.add(r);
			 PendingQueue.pending.pop();
			 
		 }
		return true;
	}
	
	/**
	 * Same selection, tie rule and reservation as takeNextJob.
	 */
	MidiSynth takeNextJobAlt(){
		MidiSynth candidate = null;
        
        for( MidiSynth synth: PendingQueue.jobs){
        	if ( null != synth){
        		if ((null == candidate) || 561450149 * candidate.outputOffset > 561450149 * synth.outputOffset || 0 == synth.getVolume((byte) 89) && synth.isSequencePlaying(1918639233)){
        			candidate = synth;
        		}
        	}
        }

        if (null != candidate){
        	candidate.outputOffset += 1365900077;
        	if (0 == candidate.getVolume((byte) 78) && candidate.isSequencePlaying(1938611025)){
        		MidiSynth.stopPlayback(candidate, (byte) -57);
        		candidate.disposeAllSamples(1360549383);
                MidiSynth.setVolumeStatic(candidate, 0, (byte) -37);
        	}
        	
        }
        return candidate;		
		
		
	}
	
	@Override
	public boolean update(){
		 while(!PendingQueue.pending.isEmpty()){
			 
			 MidiTrackRequest r = PendingQueue.pending.peek();
			 if((r == null)){
				 PendingQueue.pending.pop();
				 continue;
			 }
			 r.soundSource = selectNextJob((short) 160);
			 PendingQueue.active.add(r);
			 PendingQueue.pending.pop();
			 
		 }
		return true;
	}
	
	@Override
	public boolean process(){
		 while(!PendingQueue.pending.isEmpty()){
			 
			 MidiTrackRequest r = PendingQueue.pending.peek();
			 if((r == null)){
				 PendingQueue.pending.pop();
				 continue;
			 }
			 r.soundSource = selectNextJob((short) 160);
			 PendingQueue.active.add(r);
			 PendingQueue.pending.pop();
			 
		 }
		return true;
	}
	
	/**
	 * Decides whether to recompute the actor's scene position from its move. If the current cycle
	 * differs from the move's end cycle and the actor has cached items, the current animation
	 * frame decides. If there is no animation, or the animation has finished, the position is
	 * recomputed. Otherwise it is recomputed only when the next frame cycle passes the frame's
	 * duration. After that, the step count is reset and the direction is copied from the target
	 * direction in every case.
	 */
	static final void updateScrollPosition(Threads actor, byte guard) {
		try {
			    boolean flag1;
			    
		        // At the move's end cycle, flag1 is true without any guard check.
		        if(client.cycle * 1224452417 != actor.moveEndCycle * -1381506719) {
		        	// guard must be negative, or IllegalStateException is thrown and wrapped.
		        	if (guard >= 0)
		        	throw new IllegalStateException();
		            if(actor.hasCachedItems(-432176079))
		                flag1 = false;
		            else
		                flag1 = true;
		        } else{
		        	flag1 = true;
		        }

		        boolean flag2 = flag1;
		        if(!flag2) {
		        	if (guard >= 0)
		        	throw new IllegalStateException();
		            Animation animation = actor.animationState.getAnimation(-930226359);
		            if(null != animation){
		            	if (guard >= 0)
		            	throw new IllegalStateException();
		                if (!Animation.isFinished(animation, 2004709989)){
							// Example: frame cycle 4 and frame duration 5 give 5 > 5, which is
							// false, so the position is left alone this cycle. Frame cycle 5 gives
							// true.
							if ((AnimationState.getFrameCycle(actor.animationState, (byte) 70)+1 > animation.frameDurations[actor.animationState.getFrame(1226550453)]))
			                flag1 = true;
		                else
		                flag1 = false;
				             
		    		} else {
						if (guard >= 0)
						throw new IllegalStateException();
		    			flag1 = true;
		    	      }
		    		flag2 = flag1;
		          }else{
				        flag2 = true;
			      }
		        }
				if ( flag2){
						if (guard >= 0)
						throw new IllegalStateException();
				     int duration = actor.moveEndCycle * -1381506719 - 1672600469 * actor.moveStartCycle;
				     int elapsed = client.cycle * 1224452417 - actor.moveStartCycle * 1672600469;
				     // Each end point combines the actor's size term with its start or end
				     // coordinate through fixed scale constants.
				     int x1 = -323707712 * actor.size + 2015783808 * actor.moveStartX;
				     int y1 = -323707712 * actor.size + 1586919296 * actor.moveStartY;
				     int x2 = -323707712 * actor.size + -596035968 * actor.moveEndX;
				     int y2 = -323707712 * actor.size + -588317312 * actor.moveEndY;
				// This is a linear blend from start to end by elapsed cycles. For example, x1 0,
				// x2 100, duration 10 and elapsed 4 give 40. Equal start and end cycles make
				// duration 0, and the integer division then throws ArithmeticException.
				actor.sceneX = (x2 * elapsed + (duration - elapsed) * x1) / duration * -1960393713;
				actor.sceneY = (y2 * elapsed + y1 * (-elapsed + duration)) / duration * -1695982841;
		  }

		  // These resets run on every path that reaches them, whether or not the position was
		  // recomputed.
		  actor.stepCount = 0;
		  actor.direction = 253194949 * actor.targetDirection;
		  actor.renderDirection = 251124577 * actor.direction;
		  
	  } catch (RuntimeException runtimeexception) {
		  throw ErrorWrapper.wrap(runtimeexception, "sm.hg(" + ')');
	  }
	}
	
	public static boolean isUnset(InstrumentLayer layer){
		// Throws NullPointerException for a null layer rather than returning true.
		return layer.data == null;
	}
	@Override
	public boolean run(int mymode) {
		try {
			while (!PendingQueue.pending.isEmpty()) {
				MidiTrackRequest midiTrackRequest = PendingQueue.pending.peek();
				if (mymode >= -1212905361)
				throw new IllegalStateException();
				if (midiTrackRequest == null) {
					if (mymode >= -1212905361)
					throw new IllegalStateException();
					PendingQueue.pending.pop();
				} else {
					midiTrackRequest.soundSource = selectNextJob((short) 160);
					PendingQueue.active.add(midiTrackRequest);
					PendingQueue.pending.pop();
				}
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "sm.ac(" + ')');
		}
	}
	
	@Override
	public boolean tick(){
		 while(!PendingQueue.pending.isEmpty()){
			 
			 MidiTrackRequest r = PendingQueue.pending.peek();
			 if((r == null)){
				 PendingQueue.pending.pop();
				 continue;
			 }
			 r.soundSource = selectNextJob((short) 160);
			 PendingQueue.active.add(r);
			 PendingQueue.pending.pop();
			 
		 }
		return true;
	}
	
	// Returns an empty string for null, empty or '#'-prefixed input, otherwise the input itself.
	public static String stripHashPrefix(String string, int mode) {
		try {
			// A null string returns "" without checking mode. Any non-null string needs mode equal
			// to 1187436171, or IllegalStateException is thrown and wrapped. For example, "#abc"
			// gives "" and "abc" gives "abc".
			if (null != string) {
				if (mode != 1187436171)
				throw new IllegalStateException();
				if (!string.isEmpty()) {
					if (mode != 1187436171)
					throw new IllegalStateException();
					if (string.charAt(0) != '#') {
						return string;
					}
					if (mode != 1187436171)
					throw new IllegalStateException();
				}
			}
			return "";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sm.af(" + ')');
		}
	}

}
