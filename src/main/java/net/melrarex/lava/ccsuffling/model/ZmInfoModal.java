package net.melrarex.lava.ccsuffling.model;

public class ZmInfoModal {
}
