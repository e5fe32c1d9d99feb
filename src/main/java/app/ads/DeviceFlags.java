package app.ads;

public class DeviceFlags {

    // Off unless an app sets it: banners then go into a panel window instead of an attached dialog
    public static boolean usePanelWindow = false;
}
