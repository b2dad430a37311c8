package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Posted on RxBus to stop what is being read aloud (before the reader's voice is changed).
 */
public class AudioStopEvent {
}
