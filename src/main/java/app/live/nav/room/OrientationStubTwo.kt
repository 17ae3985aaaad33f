package app.live.nav.room

internal class OrientationStubTwo
