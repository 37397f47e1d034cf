#!/usr/bin/env bash
# Starts the stand-in printer (StandInPrinter.java beside this file; the real printer is a device)
# under socat, so that a serial port appears at /tmp/ttyPRN. Pass --no-paper to act out of paper.
cd "$(dirname "$0")/.." || exit 1
exec socat pty,raw,echo=0,link=/tmp/ttyPRN EXEC:"java stubs/StandInPrinter.java $*"
