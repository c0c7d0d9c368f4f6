package com.brinetia.hex.model.models

/** The server's `milestone` is the 0-based index of the milestone the player is working towards. */
enum class MilestoneIndex {
    Milestone1
}
