// Stand-in for the camera SDK's EZConstants (the registry refuses the SDK): the video quality
// levels, defence states and pan-tilt / display commands the app passes to EZOpenSDK.
package com.videogo.openapi;

public class EZConstants {
    public enum EZVideoLevel {
        VIDEO_LEVEL_BALANCED(1),
        VIDEO_LEVEL_HD(2);

        private final int videoLevel;

        EZVideoLevel(int videoLevel) {
            this.videoLevel = videoLevel;
        }

        public int getVideoLevel() {
            return videoLevel;
        }

        /** The level with the given number; BALANCED for an unknown one. */
        public static EZVideoLevel fromLevel(int level) {
            for (EZVideoLevel value : values()) {
                if (value.videoLevel == level) {
                    return value;
                }
            }
            return VIDEO_LEVEL_BALANCED;
        }
    }

    public enum EZDefenceStatus {
        EZDefence_IPC_CLOSE(0),
        EZDefence_IPC_OPEN(1);

        private final int status;

        EZDefenceStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public enum EZPTZCommand {
        EZPTZCommandUp,
        EZPTZCommandDown,
        EZPTZCommandLeft,
        EZPTZCommandRight
    }

    public enum EZPTZAction {
        EZPTZActionSTART,
        EZPTZActionSTOP
    }

    public enum EZPTZDisplayCommand {
        EZPTZDisplayCommandFlip
    }
}
