# Daltevel media bridge: reads the Windows media session (what is playing) and reports it to the
# game as one JSON line per change on standard output:
#   {"ok":true,"title":..,"artist":..,"album":..,"playing":..,"pos":ms,"dur":ms,"updated":epoch ms,"coverVer":n}
# or {"ok":false} when nothing plays. The cover is written to %TEMP%\daltevel_cover.png and coverVer
# goes up by one each time it changes. Commands come on standard input, one per line:
# play (toggle play/pause), next, prev, quit.
$ErrorActionPreference = 'Stop'
[Console]::OutputEncoding = [Text.Encoding]::UTF8
Add-Type -AssemblyName System.Runtime.WindowsRuntime

$null = [Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager, Windows.Media.Control, ContentType = WindowsRuntime]
$null = [Windows.Storage.Streams.DataReader, Windows.Storage.Streams, ContentType = WindowsRuntime]

$asTask = [System.WindowsRuntimeSystemExtensions].GetMethods() | Where-Object {
    $_.Name -eq 'AsTask' -and $_.GetParameters().Count -eq 1 -and $_.GetParameters()[0].ParameterType.Name -eq 'IAsyncOperation`1'
} | Select-Object -First 1

function Await($op, [Type]$type) {
    $task = $asTask.MakeGenericMethod($type).Invoke($null, @($op))
    $task.Wait(-1) | Out-Null
    $task.Result
}

$manager = Await ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager]::RequestAsync()) `
    ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager])
$coverPath = Join-Path $env:TEMP 'daltevel_cover.png'
$coverVer = 0
$lastCoverKey = ''
$lastLine = ''

function Save-Cover($props) {
    if ($null -eq $props.Thumbnail) { return $false }
    $stream = Await ($props.Thumbnail.OpenReadAsync()) ([Windows.Storage.Streams.IRandomAccessStreamWithContentType])
    $reader = [Windows.Storage.Streams.DataReader]::new($stream)
    $size = [uint32]$stream.Size
    Await ($reader.LoadAsync($size)) ([uint32]) | Out-Null
    $bytes = New-Object byte[] $size
    $reader.ReadBytes($bytes)
    [IO.File]::WriteAllBytes($coverPath, $bytes)
    $reader.Dispose(); $stream.Dispose()
    return $true
}

function Report {
    $session = $manager.GetCurrentSession()
    if ($null -eq $session) { return '{"ok":false}' }
    $props = Await ($session.TryGetMediaPropertiesAsync()) ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionMediaProperties])
    $timeline = $session.GetTimelineProperties()
    $info = $session.GetPlaybackInfo()
    $key = "$($props.Artist)|$($props.Title)|$($props.AlbumTitle)"
    if ($key -ne $script:lastCoverKey) {
        $script:lastCoverKey = $key
        try { if (Save-Cover $props) { $script:coverVer++ } } catch { }
    }
    $playing = $info.PlaybackStatus -eq [Windows.Media.Control.GlobalSystemMediaTransportControlsSessionPlaybackStatus]::Playing
    $o = [ordered]@{
        ok       = $true
        title    = [string]$props.Title
        artist   = [string]$props.Artist
        album    = [string]$props.AlbumTitle
        playing  = [bool]$playing
        pos      = [long]$timeline.Position.TotalMilliseconds
        dur      = [long]($timeline.EndTime - $timeline.StartTime).TotalMilliseconds
        updated  = [long]$timeline.LastUpdatedTime.ToUnixTimeMilliseconds()
        coverVer = $script:coverVer
    }
    return ($o | ConvertTo-Json -Compress)
}

function Run-Command([string]$cmd) {
    $session = $manager.GetCurrentSession()
    if ($null -eq $session) { return }
    switch ($cmd) {
        'play' { Await ($session.TryTogglePlayPauseAsync()) ([bool]) | Out-Null }
        'next' { Await ($session.TrySkipNextAsync()) ([bool]) | Out-Null }
        'prev' { Await ($session.TrySkipPreviousAsync()) ([bool]) | Out-Null }
    }
}

$stdin = [Console]::In
$pending = $stdin.ReadLineAsync()
while ($true) {
    if ($pending.IsCompleted) {
        $cmd = $pending.Result
        if ($null -eq $cmd -or $cmd.Trim() -eq 'quit') { break }
        try { Run-Command $cmd.Trim() } catch { }
        $pending = $stdin.ReadLineAsync()
    }
    try { $line = Report } catch { $line = '{"ok":false}' }
    if ($line -ne $lastLine) {
        $lastLine = $line
        [Console]::Out.WriteLine($line)
        [Console]::Out.Flush()
    }
    Start-Sleep -Milliseconds 500
}
