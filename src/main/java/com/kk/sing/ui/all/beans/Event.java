package com.kk.sing.ui.all.beans;

/**
 * Payload classes posted through EventBus; subscribers match on the class, so the empty ones carry
 * meaning through their type alone.
 */
public class Event {

    public static class SuccessEvent {

    }

    public static class FaildEvent {

    }

    public static class RecMessageEvent {
        public String message;
    }

    public static class PostMessageEvent {
        public String m;
        public String client;

    }

    public static class ChangeNum {
        public int one;
        public int two;
        public int three;
    }

    public static class MineMiChangeNum {
        public int one;
        public int two;
        public int three;
    }

    public static class EvaluateSuccess {

    }

    public static class TousuSuccess {

    }

    public static class MneyChange {
    }
    public static class ReceEvent {

    }

    public static class EditBackground {
        public String url;
    }
    public static class ConfimeService{
    }
    /**
     * Subscribers in the change-phone screens finish on this event, closing the whole flow at
     * once.
     */
    public  static class RegisterSuccessEvent{
        public String tel;
        public String password;
    }
}
