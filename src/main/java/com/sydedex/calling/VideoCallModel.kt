package com.sydedex.calling

/**
 * The call a calling screen is showing.
 */
class VideoCallModel
