/*
 * Releases a list of MIDI track requests. For each request still in PendingQueue.active, it
 * subtracts the reservation step from its synth's outputOffset while the scaled value is positive.
 * Once that value is zero it stops the synth, disposes its samples and sets its volume to 0. It
 * then releases the request's archive and file through SoundPlayer and removes the request from
 * active. update, tick, execute and process all do this the same way; run adds an argument check
 * and wraps runtime failures. An exception while handling a request is logged and reported through
 * onError. It also clears all of PendingQueue.active and ends the pass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ClearRequestTask extends RequestTask {
    static final int BATCH_SIZE = 256;
    /**
     * Holds the list given to the constructor, not a copy. Each element is cast to
     * MidiTrackRequest as the loops walk it.
     */
    ArrayList requests;
    
    @Override
    public boolean update(){	
	    // An empty list does nothing and reports the task finished.
	    if(requests.isEmpty()) {
	        return true;
	    } else {
	    	
  	    	for (MidiTrackRequest request: (ArrayList<MidiTrackRequest>) requests) {
	            try {
	                // Requests no longer active are skipped, so a request listed twice is released
	                // only once.
	                if(!PendingQueue.active.contains(request)) {
	                } else if(request == null) {
	                    PendingQueue.active.remove(request);
	                } else {
	                    // The step is removed only while the scaled offset is positive, so it
	                    // never drops below zero here. For example, a scaled value of 2 becomes 1
	                    // and the synth keeps playing. A value of 1 becomes 0, and the next test
	                    // stops the synth.
	                    if(561450149 * request.soundSource.outputOffset > 0) {
	                    	request.soundSource.outputOffset -= 1365900077;
	                    }

	                    // A synth already at zero is stopped and silenced again on each release
	                    // that names it.
	                    if(0 == 561450149 * request.soundSource.outputOffset) {
	                        MidiSynth.stopPlayback(request.soundSource, (byte)-63);
	                        request.soundSource.disposeAllSamples(-29261009);
	                        MidiSynth.setVolumeStatic(request.soundSource, 0, (byte) -78);
	                    }
	                    
		                  // The release comes before removal from active. If the release throws,
		                  // the request is still in active when the catch clears the whole list.
		                  SoundPlayer.release(-814300461 * request.archiveId, 1152019827 * request.fileId, (byte) 63);
		                  PendingQueue.active.remove(request);
	                }
	            		} catch (Exception e) {
	                			Clock.logError(null, e, (short) 16794);
	                			onError(e.getMessage(), -848175692);
	                			PendingQueue.active.clear();
	                			return true;
	            		}
	            }

	      return true;
       }
	     
       
    }
    /**
     * Keeps the caller's list reference; changes the caller makes before the task runs are seen
     * here.
     */
    public ClearRequestTask(RequestTask parent, ArrayList requests) {
        super(parent);
        name = "ClearRequestTask";
        this.requests = requests;
    }
	
    @Override
    public boolean run(int delay) {
        try {
            if(this.requests.isEmpty()) {
            	if (delay >= -1212905361)
            	throw new IllegalStateException();
                return true;
            } else {
            	for(Iterator iterator = this.requests.iterator(); iterator.hasNext(); ) {
            		if (delay >= -1212905361)
            		throw new IllegalStateException();
                    MidiTrackRequest request = (MidiTrackRequest)iterator.next();

                    try {
                        if(!PendingQueue.active.contains(request)) {
                        		if (delay >= -1212905361)
                        		throw new IllegalStateException();
                        } else if(request == null) {
                        		if (delay >= -1212905361)
                        		throw new IllegalStateException();
                            PendingQueue.active.remove(request);
                        } else {
                            if(561450149 * request.soundSource.outputOffset > 0) {
                            	if (delay >= -1212905361)
                            	throw new IllegalStateException();
                                request.soundSource.outputOffset -= 1365900077;
                            }

                            if(0 == 561450149 * request.soundSource.outputOffset) {
                            		if (delay >= -1212905361)
                            		throw new IllegalStateException();
                                MidiSynth.stopPlayback(request.soundSource, (byte)-13);
                                request.soundSource.disposeAllSamples(-1007408728);
                                MidiSynth.setVolumeStatic(request.soundSource, 0, (byte)-44);
                            }

                            SoundPlayer.release(-814300461 * request.archiveId, request.fileId * 1152019827, (byte)-126);
                            PendingQueue.active.remove(request);
                        }
                    } catch (Exception e) {
                        Clock.logError(null, e, (short) 12090);
                        this.onError(e.getMessage(), 326759548);
                        PendingQueue.active.clear();
                        return true;
                    }
                }

                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sp.ac(" + ')');
        }
    }
	
    @Override
    public boolean tick(){	
	    if(requests.isEmpty()) {
	        return true;
	    } else {
	    	
	    	for (MidiTrackRequest request: (ArrayList<MidiTrackRequest>) requests) {
	            try {
	                if(!PendingQueue.active.contains(request)) {
	                } else if(request == null) {
	                    PendingQueue.active.remove(request);
	                } else {
	                    if(561450149 * request.soundSource.outputOffset > 0) {
	                    	request.soundSource.outputOffset -= 1365900077;
	                    }

	                    if(0 == 561450149 * request.soundSource.outputOffset) {
	                        MidiSynth.stopPlayback(request.soundSource, (byte) 98);
	                        request.soundSource.disposeAllSamples(1476836930);
	                        MidiSynth.setVolumeStatic(request.soundSource, 0, (byte)-19);
	                    }
	                    
		                  SoundPlayer.release(-814300461 * request.archiveId, 1152019827 * request.fileId, (byte) -42);
		                  PendingQueue.active.remove(request);
	                }
	            		} catch (Exception e) {
	                			Clock.logError(null, e, (short) -2328);
	                			onError(e.getMessage(), -1748757920);
	                			PendingQueue.active.clear();
	                			return true;
	            		}
	            }

	      return true;
       }
	     
       
    }
    
    @Override
    public boolean execute(){	
	    if(requests.isEmpty()) {
	        return true;
	    } else {
	    	for (MidiTrackRequest request: (ArrayList<MidiTrackRequest>) requests) {
	            try {
	                if(!PendingQueue.active.contains(request)) {
	                } else if(request == null) {
	                    PendingQueue.active.remove(request);
	                } else {
	                    if(561450149 * request.soundSource.outputOffset > 0) {
	                    	request.soundSource.outputOffset -= 1365900077;
	                    }

	                    if(0 == 561450149 * request.soundSource.outputOffset) {
	                        MidiSynth.stopPlayback(request.soundSource, (byte) -89);
	                        request.soundSource.disposeAllSamples(-2140312993);
	                        MidiSynth.setVolumeStatic(request.soundSource, 0, (byte) -11);
	                    }
	                    
		                  SoundPlayer.release(-814300461 * request.archiveId, 1152019827 * request.fileId, (byte) 43);
		                  PendingQueue.active.remove(request);
	                }
	            		} catch (Exception e) {
	                			Clock.logError(null, e, (short) 10257);
	                			onError(e.getMessage(), 1037900151);
	                			PendingQueue.active.clear();
	                			return true;
	            		}
	            }

	      return true;
       }
	     
       
    }
    
    @Override
    public boolean process(){	
	    if(requests.isEmpty()) {
	        return true;
	    } else {
	    	for (MidiTrackRequest request: (ArrayList<MidiTrackRequest>) requests) {
	            try {
	                if(!PendingQueue.active.contains(request)) {
	                } else if(request == null) {
	                    PendingQueue.active.remove(request);
	                } else {
	                    if(561450149 * request.soundSource.outputOffset > 0) {
	                    	request.soundSource.outputOffset -= 1365900077;
	                    }

	                    if(0 == 561450149 * request.soundSource.outputOffset) {
	                        MidiSynth.stopPlayback(request.soundSource, (byte)66);
	                        request.soundSource.disposeAllSamples(-154687098);
	                        MidiSynth.setVolumeStatic(request.soundSource, 0, (byte)-36);
	                    }
	                    
		                  SoundPlayer.release(-814300461 * request.archiveId, 1152019827 * request.fileId, (byte) 57);
		                  PendingQueue.active.remove(request);
	                }
	            		} catch (Exception e) {
	                			Clock.logError(null, e, (short) 5860);
	                			onError(e.getMessage(), 1489467717);
	                			PendingQueue.active.clear();
	                			return true;
	            		}
	            }

	      return true;
       }
	     
       
    }

}
