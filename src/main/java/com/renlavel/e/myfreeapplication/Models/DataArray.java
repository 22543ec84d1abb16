/*
 * Holds parallel arrays. In each pair, index i of the names and index i of the resource names are
 * the same exercise, so the two arrays of a workout must keep the same length and order. The
 * fields are instance fields, so each DataArray holds its own arrays.
 */
package com.renlavel.e.myfreeapplication.Models;

/**
 * The exercises of each workout: display names (*_dataname) and raw resource names (*_data) by
 * index. Standard ("12work") has 12, its last done on each side; the bonus workouts have 10 each:
 * bouns1 "butt", bouns2 "boxing", bouns3 "abs".
 */
public class DataArray {
    /**
     * Pairs with standard_data by index: index 2 is "Push-ups" here and "push_ups" there.
     */
    public String[] standard_dataname = {"Jumping Jacks", "Wall Sit", "Push-ups", "Abdominal Crunch",
            "Step-up onto Chair", "Squat", "Triceps Dip on Chair", "Plank", "High Knees",
            "Lunge", "Push-up and Rotation", "Side Plank"};
    public String[] standard_data = {"jumping_jacks", "wall_sit", "push_ups", "abdominal_crunch",
            "step_up", "squat", "triceps_dip", "plank", "high_knees",
            "lunge", "push_up_rotation", "side_plank"};

    /**
     * Pairs with bouns1_data by index: index 0 is "Glute Bridge" here and "glute_bridge" there.
     */
    public String[] bouns1_dataname = {"Glute Bridge", "Donkey Kick", "Fire Hydrant", "Sumo Squat",
            "Reverse Lunge", "Side Leg Raise", "Single Leg Bridge", "Curtsy Lunge", "Clamshell", "Jump Squat"};
    public String[] bouns1_data = {"glute_bridge", "donkey_kick", "fire_hydrant", "sumo_squat",
            "reverse_lunge", "side_leg_raise", "single_leg_bridge", "curtsy_lunge", "clamshell", "jump_squat"};

    public String[] bouns2_dataname = {"Jab Cross", "Hook", "Uppercut", "Jab Cross Hook", "Body Punch",
            "Slip", "Duck Under", "Shuffle Punch", "Speed Bag", "Shadow Boxing"};
    public String[] bouns2_data = {"jab_cross", "hook", "uppercut", "jab_cross_hook", "body_punch",
            "slip", "duck_under", "shuffle_punch", "speed_bag", "shadow_boxing"};

    public String[] bouns3_dataname = {"Bicycle Crunch", "Leg Raise", "Flutter Kick", "Russian Twist",
            "Mountain Climber", "Reverse Crunch", "Heel Touch", "V-up", "Plank Jack", "Toe Touch"};
    public String[] bouns3_data = {"bicycle_crunch", "leg_raise", "flutter_kick", "russian_twist",
            "mountain_climber", "reverse_crunch", "heel_touch", "v_up", "plank_jack", "toe_touch"};
}
