package app.live.nav.room

internal class OrientationStub
